/*
 * Dialog button handler that closes RecorderVideoActivity, whichever button was pressed.
 */
package cn.com.ixvemex.kids.ui;

import android.content.DialogInterface;

class CloseDialogClickListener2 implements DialogInterface.OnClickListener {

    final RecorderVideoActivity activity;

    CloseDialogClickListener2(RecorderVideoActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        activity.finish();
    }
}
