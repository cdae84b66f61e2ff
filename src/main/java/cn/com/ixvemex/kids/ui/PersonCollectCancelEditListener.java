/*
 * Cancels a pending deletion from the confirm dialog. It closes and drops the dialog, toggles edit
 * mode, unchecks every collected item, resets the edit button to 编辑 with no background and
 * refreshes the list.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

import net.bravatra.library.entity.PersonCollectInfo;

/**
 * 取消编辑
 */
class PersonCollectCancelEditListener implements View.OnClickListener {
    final PersonCollect collect;

    PersonCollectCancelEditListener(PersonCollect personCollect) {
        this.collect = personCollect;
    }

    @Override
    public void onClick(View v) {
        // Acts only while the dialog exists, so a second click after it has been cleared does
        // nothing.
        if (collect.confirmDialog != null) {
            collect.confirmDialog.dismiss();
            collect.confirmDialog = null;
            collect.editMode = !collect.editMode;
            for (int i = 0; i < collect.dataList.size(); i++) {
                PersonCollectInfo collectInfo = collect.dataList.get(i);
                collectInfo.setCheck(false);
            }
            collect.editButton.setBackgroundDrawable(null);
            collect.editButton.setText("编辑");
            if (collect.adapter != null) {
                collect.adapter.notifyDataSetChanged();
            }
        }
    }
}
