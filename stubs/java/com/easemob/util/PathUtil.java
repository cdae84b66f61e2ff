// Stand-in for the Easemob chat SDK 2.x (not served): the chat's image and video directories,
// under the app's files dir (the context is the one given to EMChat.init).
package com.easemob.util;

import com.easemob.chat.EMChat;

import java.io.File;

public class PathUtil {
    private static final PathUtil instance = new PathUtil();

    public static PathUtil getInstance() {
        return instance;
    }

    private File dir(String name) {
        File dir = new File(EMChat.getInstance().getAppContext().getFilesDir(), name);
        dir.mkdirs();
        return dir;
    }

    public File getImagePath() {
        return dir("image");
    }

    public File getVideoPath() {
        return dir("video");
    }
}
