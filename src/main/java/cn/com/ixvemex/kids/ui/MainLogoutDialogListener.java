/*
 * Conflict dialog button handler. It closes the dialog, clears Main's stored conflict builder,
 * finishes Main and opens the login screen.
 */
package cn.com.ixvemex.kids.ui;

import android.content.DialogInterface;
import android.content.Intent;

class MainLogoutDialogListener implements DialogInterface.OnClickListener {
    final Main main;

    MainLogoutDialogListener(Main main) {
        this.main = main;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        main.conflictBuilder = null;
        main.finish();
        main.startActivity(new Intent(main, Login.class));
    }
}
