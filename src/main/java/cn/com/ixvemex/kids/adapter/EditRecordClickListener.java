/*
 * Click handler for a timeline text row's record button: it opens the PublishBlackboard screen for
 * a result with request code 2, passing the row's date as a string extra.
 */
package cn.com.ixvemex.kids.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.com.ixvemex.kids.ui.PublishBlackboard;

import net.bravatra.library.entity.SameData2;

class EditRecordClickListener implements View.OnClickListener {
    final TimelineAdapter owner;
    final SameData2 data;

    EditRecordClickListener(TimelineAdapter owner, SameData2 data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.setClass(owner.context, PublishBlackboard.class);

        // The empty-string prefix makes the extra a String whatever type getDate returns.
        i.putExtra("FROM_RECORD_TO_DETAILS", "" + data.getDate());
        ((Activity) owner.context).startActivityForResult(i, 2);
    }
}
