/*
 * Removed-account dialog button handler. It closes the dialog, clears Main's removed builder,
 * finishes Main and starts the login screen.
 */
package cn.com.ixvemex.kids.ui;

import android.content.DialogInterface;
import android.content.Intent;

class MainSessionDialogListener implements DialogInterface.OnClickListener {
    final Main main;

    MainSessionDialogListener(Main main) {
        this.main = main;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        main.removedBuilder = null;
        main.finish();
        main.startActivity(new Intent(main, Login.class));
    }
}
