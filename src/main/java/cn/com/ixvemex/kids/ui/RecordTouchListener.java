/*
 * Tap-to-focus handler. When a recorder exists and focusing is allowed, touch-down asks the
 * activity to focus at the touch point.
 */
package cn.com.ixvemex.kids.ui;

import android.view.MotionEvent;
import android.view.View;

class RecordTouchListener implements View.OnTouchListener {
    final MediaRecorderActivity activity;

    RecordTouchListener(MediaRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Without a recorder, or with canFocus false, the event is left unconsumed. Otherwise
        // every event is consumed, whatever focusOnTouch returns.
        if (activity.mediaRecorder == null || !activity.canFocus) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (activity.focusOnTouch(event)) {
                    return true;
                }
        }
        return true;
    }
}
