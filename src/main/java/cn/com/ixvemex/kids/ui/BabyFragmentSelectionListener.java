/*
 * Reacts to the gender list dialog. Confirm saves the chosen row index as the sex value and closes
 * sexPopup, cancel only closes it, and selecting a row changes nothing.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

import net.bravatra.library.async.Dialogs;

/**
 * 在弹出框中，监听选择的数据
 */
class BabyFragmentSelectionListener implements Dialogs.ListDialogListener {
    final PersonEdit.BabyFragment fragment;

    BabyFragmentSelectionListener(PersonEdit.BabyFragment babyFragment) {
        this.fragment = babyFragment;
    }

    @Override
    public void onSelected(int which, String name) {
        //选中 什么也不做
    }

    @Override
    public void onCancelClick(View v, int which) {
        fragment.sexPopup.dismiss();
    }

    @Override
    public void onConfirmClick(View v, int which) {
        // The row index becomes the gender string, e.g. row 0 saves "0".
        fragment.saveSex(which + "");
        fragment.sexPopup.dismiss();
    }
}
