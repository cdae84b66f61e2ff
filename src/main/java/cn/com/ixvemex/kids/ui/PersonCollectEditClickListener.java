/*
 * Moves the collect screen's edit button between states by reading its label. 编辑 enters edit mode
 * and shows 完成, and 完成 leaves it and shows 编辑. Any other label, such as the empty text shown while
 * items are checked, gathers the checked art_ids, unchecks every item and asks for delete
 * confirmation.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

import net.bravatra.library.entity.PersonCollectInfo;

/**
 * 编辑,完成
 */
class PersonCollectEditClickListener implements View.OnClickListener {
    final PersonCollect collect;

    PersonCollectEditClickListener(PersonCollect personCollect) {
        this.collect = personCollect;
    }

    @Override
    public void onClick(View v) {
        String art_ids = "";//获取ID的变量
        String name = collect.editButton.getText().toString();
        if (name.equals("编辑")) {
            collect.editButton.setText("完成");
            collect.editMode = !collect.editMode;
            if (collect.adapter != null) {
                collect.adapter.notifyDataSetChanged();
            }
        } else if (name.equals("完成")) {
            collect.editButton.setText("编辑");
            collect.editMode = !collect.editMode;
            if (collect.adapter != null) {
                collect.adapter.notifyDataSetChanged();
            }
        } else {

            // Builds a comma list, e.g. checked ids 3 and 7 give "3,7,", and the trailing comma is
            // then cut to leave "3,7".
            for (int i = 0; i < collect.dataList.size(); i++) {
                PersonCollectInfo collectInfo = collect.dataList.get(i);
                if (collectInfo.isCheck())
                    art_ids = art_ids + collectInfo.getArt_id() + ",";
                collectInfo.setCheck(false);
            }
            if (art_ids == null || art_ids.length() == 0) {
            } else
                art_ids = art_ids.substring(0, art_ids.length() - 1);
            // With nothing checked no dialog opens, though the checks were still cleared above.
            if (art_ids.equals("")) {
            } else {
                collect.showDeleteDialog(art_ids);
            }
        }
    }
}
