/*
 * Runnable that calls the activity's deleteFile with the fixed arguments video and yanjing.mp3,
 * then logs the activity's filePath with the boolean result.
 */
package cn.com.ixvemex.kids.ui;

import net.bravatra.library.utils.LogUtils;

class DeleteVideoTask implements Runnable {
    final QiNiuYun_Activity activity;

    DeleteVideoTask(QiNiuYun_Activity qiniuyun_activity) {
        activity = qiniuyun_activity;
    }

    public void run() {
        boolean isdeleted = activity.deleteFile("video", "yanjing.mp3");
        LogUtils.log((new StringBuilder("upload ")).append(activity.filePath).append(":").append(isdeleted).toString());
    }
}
