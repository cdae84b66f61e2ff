/*
 * Closes CaptureActivity when the dialog it is attached to is cancelled, for example by the back
 * key or an outside tap.
 */
package cn.com.ixvemex.kids.ui;

import android.content.DialogInterface;

class CaptureFinishCancelListener implements DialogInterface.OnCancelListener {
    final CaptureActivity activity;

    CaptureFinishCancelListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
