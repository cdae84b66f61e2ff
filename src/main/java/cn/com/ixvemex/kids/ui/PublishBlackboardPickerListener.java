/*
 * List-dialog listener for PublishBlackboard's authority picker; onSelected ignores selection
 * changes.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

import net.bravatra.library.async.Dialogs;

class PublishBlackboardPickerListener implements Dialogs.ListDialogListener {
    final PublishBlackboard activity;

    PublishBlackboardPickerListener(PublishBlackboard activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmClick(View v, int position) {
        // Confirming shows TAUTHORITY[position] and stores viewPermission offset by two, so
        // position 0 gives 2 and position 1 gives 3. Cancel only closes the popup.
        activity.authorityView.setText(PublishBlackboard.TAUTHORITY[position]);
        activity.viewPermission = position + 2;
        activity.authorityPopup.dismiss();
    }

    @Override
    public void onCancelClick(View v, int position) {
        activity.authorityPopup.dismiss();
    }

    @Override
    public void onSelected(int pos, String name) {
    }
}
