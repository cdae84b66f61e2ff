/*
 * Dialog button handler that closes the dialog and then asks RecorderVideoActivity to send its
 * video, passing null.
 */
package cn.com.ixvemex.kids.ui;

import android.content.DialogInterface;

class SendVideoDialogListener implements DialogInterface.OnClickListener {

    final RecorderVideoActivity activity;

    SendVideoDialogListener(RecorderVideoActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        activity.sendVideo(null);
    }
}
