/*
 * Handler that, on any message, writes the receiver's uploadProgress into the activity's
 * notification as a percent label and a 0 to 100 progress bar, then reposts notification id 0.
 */
package cn.com.ixvemex.kids.ui;

import android.os.Handler;
import android.os.Message;

import cn.com.ixvemex.kids.R;

class DownloadProgressHandler extends Handler {
    final QiNiuYun_Activity.DownloadReceiver receiver;

    DownloadProgressHandler(QiNiuYun_Activity.DownloadReceiver downloadreceiver) {
        receiver = downloadreceiver;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        receiver.activity.notification.contentView.setTextViewText(R.id.title_progress_text, (new StringBuilder())
                .append(receiver.uploadProgress).append("%").toString());
        receiver.activity.notification.contentView.setProgressBar(R.id.title_progress, 100,
                receiver.uploadProgress, false);
        // Reusing id 0 updates the existing notification instead of adding a new one.
        receiver.activity.notificationManager3.notify(0, receiver.activity.notification);
    }
}
