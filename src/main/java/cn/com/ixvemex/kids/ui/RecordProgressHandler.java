/*
 * Progress ticker for the recorder. Message 0 redraws the progress bar and, while recording, posts
 * itself again after 30 ms.
 */
package cn.com.ixvemex.kids.ui;

import android.os.Handler;
import android.os.Message;

import net.bravatra.library.utils.AndroidUtils;
import net.bravatra.library.utils.ToastUtils;

/**
 * When the recorded duration reaches 15000 ms, the finish steps run once: the loading dialog is
 * shown, recording stops if still active, encoding starts, and a completion toast appears.
 */
class RecordProgressHandler extends Handler {
    final MediaRecorderActivity activity;

    RecordProgressHandler(MediaRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The loop ends when the recorder is gone or the activity is closing.
                if (activity.mediaRecorder == null || activity.isFinishing()) {
                    return;
                }
                if (activity.progressView != null) {
                    activity.progressView.invalidate();
                }

                if (activity.recording) {
                    // This is rescheduled before the limit check. Once recording stops, no further
                    // tick is posted.
                    sendEmptyMessageDelayed(0, 30);
                }


                // For example, 14990 ms only moves the bar, while 15000 ms or more takes the
                // finish branch.
                if (15000 > activity.mediaObject.getDuration()) {
                    activity.progressView.setProgress(activity.mediaObject.getDuration());
                } else {
                    // recordFinished keeps the finish steps from repeating on later ticks.
                    if (!activity.recordFinished) {
                        if (activity.loadingDialog == null) {
                            activity.loadingDialog = AndroidUtils.createLoadingDialog(activity);
                        }
                        activity.loadingDialog.show();
                        activity.recordFinished = true;
                        if (activity.recording) {
                            activity.mediaRecorder.stopRecord();
                        }
                        activity.mediaRecorder.startEncoding();
                        ToastUtils.showTopToast(activity
                                        .getApplicationContext(),
                                "录制完成");
                    }
                }
                break;
        }
    }
}
