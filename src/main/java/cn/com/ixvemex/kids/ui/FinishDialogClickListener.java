/*
 * Dialog button handler that closes RecorderVideoActivity, whichever button was pressed.
 */
package cn.com.ixvemex.kids.ui;

import android.content.DialogInterface;

class FinishDialogClickListener implements DialogInterface.OnClickListener {

    final RecorderVideoActivity activity;

    FinishDialogClickListener(RecorderVideoActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        activity.finish();
    }
}
