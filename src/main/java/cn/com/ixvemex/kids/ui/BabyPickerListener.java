/*
 * Listener for the gender list dialog. Confirming copies the chosen option's label and index into
 * the add-baby screen and closes the popup, and cancelling only closes it.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

import net.bravatra.library.async.Dialogs.ListDialogListener;

class BabyPickerListener implements ListDialogListener {
    final AddBaby baby;

    BabyPickerListener(AddBaby baby) {
        this.baby = baby;
    }

    @Override
    public void onSelected(int position, String content) {

    }

    @Override
    public void onConfirmClick(View v, int position) {
        baby.genderText.setText(AddBaby.GENDER_OPTIONS[position]);
        // The list position itself is stored as the gender value, so position 1 shows
        // GENDER_OPTIONS[1] and stores 1.
        baby.gender = position;
        baby.genderPopup.dismiss();
    }

    @Override
    public void onCancelClick(View v, int position) {
        baby.genderPopup.dismiss();
    }
}
