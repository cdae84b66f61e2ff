/*
 * Handler owned by UpLoadingVideo that applies upload events to the service's notification on the
 * handler's thread. Message 1 redraws the progress text and bar from service.progress, message 2
 * runs the failure path, and other codes are ignored. Both cases rely on startUpload having
 * already created notification and notificationManager.
 */
package net.bravatra.library.service;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.com.firstedu.kids.R;

import net.bravatra.library.utils.ToastUtils;

class UploadProgressHandler extends Handler {
    final UpLoadingVideo service;
    UploadProgressHandler(UpLoadingVideo service){
        this.service=service;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 1: {
                service.notification.contentView.setTextViewText(R.id.title_progress_text, "已上传 " + service.progress + "%");
                // Maximum is 100 and progress is a whole percent, e.g. 0.42 from the listener
                // shows as 42 of 100.
                service.notification.contentView.setProgressBar(R.id.title_progress, 100, service.progress, false);
                // Uses the same id 0 as startUpload, so the existing notification is updated
                // instead of a new one being posted.
                service.notificationManager.notify(0, service.notification);
                break;
            }

            // Failure path: hides the bar, toasts, resets state and stops foreground. failUpload
            // then sets status 1, sends code 4 to Main and calls stopSelf again.
            case 2: {
                service.notification.contentView.setTextViewText(R.id.title_progress_text, "上传失败");
                service.notification.contentView.setViewVisibility(R.id.title_progress, View.GONE);
                ToastUtils.showToast(service.getApplicationContext(), "上传失败请检测网络");
                service.state=0;
                service.notificationManager.notify(0, service.notification);
                service.stopForeground(true);
                service.stopSelf();
                service.failUpload();
                break;
            }

            default: {
                break;
            }
        }
    }
}
