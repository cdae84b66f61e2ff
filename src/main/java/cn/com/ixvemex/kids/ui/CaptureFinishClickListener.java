/*
 * Dialog button handler that finishes CaptureActivity whichever button was pressed, ignoring the
 * which argument.
 */
package cn.com.ixvemex.kids.ui;

import android.content.DialogInterface;

class CaptureFinishClickListener implements DialogInterface.OnClickListener {
    final CaptureActivity activity;

    CaptureFinishClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
