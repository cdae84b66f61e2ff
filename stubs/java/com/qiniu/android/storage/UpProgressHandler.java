// Stand-in for the Qiniu upload SDK progress callback (percent is a fraction 0..1).
package com.qiniu.android.storage;

public interface UpProgressHandler {
    void progress(String key, double percent);
}
