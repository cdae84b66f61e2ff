// Stand-in for the Qiniu upload SDK cancellation check.
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}
