/*
 * List-dialog listener for BabyInfo's sex popup. Confirm passes the chosen index as a string to
 * updateSex, cancel only closes the popup, and selection changes are ignored.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

import net.bravatra.library.async.Dialogs;

class PickerDialogListener implements Dialogs.ListDialogListener {
    final BabyInfo owner;

    PickerDialogListener(BabyInfo babyinfo)
    {
        owner = babyinfo;
    }

    @Override
    public void onCancelClick(View view, int i)
    {
        owner.sexPopup.dismiss();
    }

    @Override
    public void onConfirmClick(View view, int i)
    {
        // The index is sent as text, so index 1 becomes "1".
        owner.updateSex((new StringBuilder()).append("").append(i).toString());
        owner.sexPopup.dismiss();
    }

    @Override
    public void onSelected(int i, String s)
    {
    }
}
