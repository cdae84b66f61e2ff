/*
 * List-dialog listener for choosing gender. Confirm sends index plus one to updateSex, so items 0,
 * 1 and 2 become codes 1, 2 and 3, and both buttons dismiss sexPopup.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

import net.bravatra.library.async.Dialogs;

class MyInfoPickerListener implements Dialogs.ListDialogListener {

    final Mine_MyInfo info;

    MyInfoPickerListener(Mine_MyInfo info) {
        this.info = info;
    }

    @Override
    public void onCancelClick(View v, int index) {
        info.sexPopup.dismiss();
    }

    @Override
    public void onConfirmClick(View v, int index) {
        info.updateSex(index + 1);
        info.sexPopup.dismiss();
    }

    @Override
    public void onSelected(int index, String selected) {
    }
}
