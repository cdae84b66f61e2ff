/*
 * Handles the visibility choice list for PublishActivity. Confirming shows the chosen TAUTHORITY
 * entry, sets columnCount and closes the popup. Cancel only closes the popup.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

import net.bravatra.library.async.Dialogs;

class SelectionDialogListener implements Dialogs.ListDialogListener {
    final PublishActivity activity;

    SelectionDialogListener(PublishActivity activity)
    {
      this.activity=activity;
    }

    @Override
    public void onCancelClick(View view, int position) {
            this.activity.authorityPopup.dismiss();
    }

    @Override
    public void onConfirmClick(View view, int position) {
            this.activity.authorityView.setText(PublishActivity.TAUTHORITY[position]);
            // columnCount runs one ahead of the list position, so position 0 gives 1 and position
            // 2 gives 3.
            this.activity.columnCount = position + 1;
            this.activity.authorityPopup.dismiss();
    }

    @Override
    public void onSelected(int position, String text) {
            
    }
}
