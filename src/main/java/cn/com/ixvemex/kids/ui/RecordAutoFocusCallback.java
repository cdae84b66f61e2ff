/*
 * Camera auto-focus callback that hides the focus indicator once focusing ends, whether or not it
 * succeeded.
 */
package cn.com.ixvemex.kids.ui;

import android.hardware.Camera;
import android.view.View;

class RecordAutoFocusCallback implements Camera.AutoFocusCallback {

    final MediaRecorderActivity activity;

    RecordAutoFocusCallback(MediaRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        activity.focusImage.setVisibility(View.GONE);
    }
}
