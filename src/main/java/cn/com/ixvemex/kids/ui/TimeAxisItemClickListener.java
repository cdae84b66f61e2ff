/*
 * Opens the screen for a tapped timeline row. A "notice" row opens PublishBlackboard with the
 * row's date under request code 2. Any other row opens TimeAxisDetails with isComment true and the
 * first picture's id as art_id, under request code 3.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import net.bravatra.library.entity.PicDataInfo;
import net.bravatra.library.entity.TimeAxisInfo;

class TimeAxisItemClickListener implements AdapterView.OnItemClickListener {
    final PersonTimeAxis axis;

    TimeAxisItemClickListener(PersonTimeAxis axis) {
        this.axis = axis;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        TimeAxisInfo selectedData = (TimeAxisInfo) parent.getAdapter()
                .getItem(position);
        ArrayList<PicDataInfo> list = selectedData.getData();
        String titleIconTemp = "";
        String date = selectedData.getDate();
        // A row without pictures sends an empty art_id. Because of the "" + concatenation, a null
        // id arrives as the text "null", and so does a null date.
        if (list != null && list.size() > 0) {
            titleIconTemp = selectedData.getData().get(0).getId();
        }
        if (selectedData.getType().equals("notice")) {
            Intent mIntent = new Intent();
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mIntent.setClass(axis,
                    PublishBlackboard.class);
            mIntent.putExtra("FROM_RECORD_TO_DETAILS", ""
                    + date);
            axis.startActivityForResult(mIntent, 2);
        } else {
            Intent intent = new Intent(axis,
                    TimeAxisDetails.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("isComment", true);
            intent.putExtra("art_id", "" + titleIconTemp);
            axis.startActivityForResult(intent, 3);
        }
    }
}
