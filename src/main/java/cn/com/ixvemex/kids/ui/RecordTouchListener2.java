/*
 * Press-and-hold recording control. Pressing starts recording, with a callback for when the
 * recorder stops by itself. Releasing either publishes the clip or discards it when it is too
 * short.
 */
package cn.com.ixvemex.kids.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Toast;

class RecordTouchListener2 implements OnTouchListener {

    final RecordingVideoActivity activity;

    RecordTouchListener2(RecordingVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.movieRecorderView.record(new RecordFinishCallback(this));
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // getTimeCount must be above 1. A count of 1 or less deletes the file, stops the
            // recorder and shows a too-short toast.
            if (activity.movieRecorderView.getTimeCount() > 1) {
                activity.handler.sendEmptyMessage(1);
            } else {
                if (activity.movieRecorderView.getRecordFile() != null) {
                    activity.movieRecorderView.getRecordFile().delete();
                }
                activity.movieRecorderView.stop();
                Toast.makeText(activity, "视频录制时间太短", Toast.LENGTH_SHORT).show();
            }
        }
        // Returning true consumes the touch, so the view keeps getting events after the down and
        // the up reaches this listener.
        return true;
    }

}
