/*
 * Confirms a deletion. It closes the confirm dialog and, only when the adapter has rows, shows
 * progress, sends the comma-separated art_ids through deleteMessage with an empty first argument,
 * flips editMode and drops the dialog reference. With an empty list the dialog is closed but stays
 * referenced.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

/**
 * 删除列表
 */
class PersonCollectDeleteListener implements View.OnClickListener {
    final PersonCollect collect;
    final String ids;

    PersonCollectDeleteListener(PersonCollect personCollect, String art_ids) {
        collect = personCollect;
        this.ids = art_ids;
    }

    @Override
    public void onClick(View v) {
        if (collect.confirmDialog != null) {
            collect.confirmDialog.dismiss();
        }
        if (collect.adapter.getCount() > 0) {
            if (collect.progressDialog != null)
                collect.progressDialog.show();
            collect.deleteMessage("", ids);
            collect.editMode = !collect.editMode;
            collect.confirmDialog = null;
        }
    }
}
