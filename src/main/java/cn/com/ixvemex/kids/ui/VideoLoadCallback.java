package cn.com.ixvemex.kids.ui;

import com.easemob.EMCallBack;
import com.easemob.util.EMLog;

import java.io.File;

/**
 * Download of a chat video: progress and the finished file go to ShowVideoActivity on its UI
 * thread.
 */
class VideoLoadCallback implements EMCallBack {

    final ShowVideoActivity activity;

    VideoLoadCallback(ShowVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new VideoLoadedTask(this));
    }

    @Override
    public void onError(int error, String msg) {
        EMLog.e("ShowVideoActivity", "offline file transfer error:" + msg);
        // A partial file is removed so that it is not played later as a complete video.
        File file = new File(activity.videoUrl);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    @Override
    public void onProgress(final int progress, String status) {
        activity.runOnUiThread(new VideoProgressTask(this, progress));
    }

}
