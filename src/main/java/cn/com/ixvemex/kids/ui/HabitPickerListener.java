/*
 * List-dialog listener for PublishHabit's authority picker; onSelected ignores selection changes.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

import net.bravatra.library.async.Dialogs;

class HabitPickerListener implements Dialogs.ListDialogListener {
    final PublishHabit activity;

    HabitPickerListener(PublishHabit activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmClick(View v, int position) {
        // Confirming shows the TAUTHORITY label at the chosen position and stores a one-based
        // level, so position 0 gives maxRemindLevel 1 and position 2 gives 3. Cancel only closes
        // the popup.
        activity.authorityText.setText(PublishHabit.TAUTHORITY[position]);
        activity.maxRemindLevel = position + 1;
        activity.authorityPopup.dismiss();
    }

    @Override
    public void onCancelClick(View v, int position) {
        activity.authorityPopup.dismiss();
    }

    @Override
    public void onSelected(int pos, String str) {
    }
}
