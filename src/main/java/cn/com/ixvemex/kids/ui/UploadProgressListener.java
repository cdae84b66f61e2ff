/*
 * Qiniu progress handler that logs each value and sets the activity's progress bar; a fraction of
 * 0.425 becomes 42 after the int cast truncates it.
 */
package cn.com.ixvemex.kids.ui;

import net.bravatra.library.utils.LogUtils;

class UploadProgressListener implements com.qiniu.android.storage.UpProgressHandler {
    final QiNiuYun_Activity activity;

    UploadProgressListener(QiNiuYun_Activity qiniuyun_activity) {
        activity = qiniuyun_activity;
    }

    public void progress(String s, double percent) {
        LogUtils.log((new StringBuilder("percent----------------: ")).append(percent).toString());
        activity.progressBar.setProgress((int)(percent * 100D));
    }
}
