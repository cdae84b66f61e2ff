// Stand-in for the Yixia VCamera recorder SDK (not served): its init entry point, kept under the
// obfuscated name com.yixia.a.k.a(Context) because that is how BaseApplication calls it.
package com.yixia.a;

import android.content.Context;

import java.io.File;

public class k {
    /** Initialises the recorder: creates its video cache directory under the app's files dir. */
    public static void a(Context context) {
        new File(context.getFilesDir(), "vcamera").mkdirs();
    }
}
