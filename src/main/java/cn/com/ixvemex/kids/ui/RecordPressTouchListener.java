/*
 * Press-and-hold recording control. Touch-down starts recording if less than 15000 ms has been
 * recorded. Lifting the finger stops recording and, if more than 3000 ms exist, shows a loading
 * dialog and starts encoding.
 */
package cn.com.ixvemex.kids.ui;

import android.view.MotionEvent;
import android.view.View;

import net.bravatra.library.utils.AndroidUtils;

class RecordPressTouchListener implements View.OnTouchListener {

    final MediaRecorderActivity activity;

    RecordPressTouchListener(MediaRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.mediaRecorder == null) {
            // Without a recorder the event is not consumed, so this view gets no further events
            // from that gesture.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 开始录制
                if (activity.mediaObject.getDuration() < 15000) {
                    activity.startRecording();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (activity.recording) {
                    // 停止录制
                    activity.stopRecording();
                    // A release at 3000 ms or less stops recording without encoding. For example,
                    // a release at 2500 ms leaves the dialog hidden.
                    if (activity.mediaObject.getDuration() > 3000) {
                        // The loading dialog is created on first use and then reused.
                        if (activity.loadingDialog == null) {
                            activity.loadingDialog = AndroidUtils.createLoadingDialog(activity);
                        }
                        activity.loadingDialog.show();
                        activity.mediaRecorder.startEncoding();
                    }
                }

                break;

        }
        // Returning true consumes ACTION_DOWN, which is needed for the matching ACTION_UP to reach
        // this listener.
        return true;
    }
}
