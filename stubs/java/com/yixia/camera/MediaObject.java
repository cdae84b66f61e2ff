// Stand-in for the Yixia VCamera recorder SDK (not served): the recording of one video, made of
// parts (one per press), kept in its own folder; the joined video is <folder>/<key>.mp4.
package com.yixia.camera;

import android.os.SystemClock;

import java.io.File;

public class MediaObject {
    final File folder;
    final String key;
    long recorded;
    long partStart = -1;

    MediaObject(String key, File folder) {
        this.key = key;
        this.folder = folder;
        folder.mkdirs();
    }

    /** Milliseconds recorded so far, the running part included. */
    public int getDuration() {
        return (int) (recorded + (partStart < 0 ? 0 : SystemClock.uptimeMillis() - partStart));
    }

    public String getOutputVideoPath() {
        return new File(folder, key + ".mp4").getAbsolutePath();
    }

    /** Deletes the recording and its folder. */
    public void delete() {
        File[] files = folder.listFiles();
        if (files != null) {
            for (File f : files) f.delete();
        }
        folder.delete();
    }
}
