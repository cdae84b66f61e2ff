package cn.com.ixvemex.kids.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.com.ixvemex.kids.ui.PublishBlackboard;

import net.bravatra.library.entity.TimeAxisInfo;

/**
 * Opens PublishBlackboard for a notice row's date with request code 2. adapter.context must be
 * an Activity, which gets the result in onActivityResult; a null date is sent as "null".
 */
class PublishRecordClickListener implements View.OnClickListener {

    final TimeAxisAdapter adapter;
    final TimeAxisInfo info;

    PublishRecordClickListener(TimeAxisAdapter adapter, TimeAxisInfo info){
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        final Intent d = new Intent();
        d.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        d.setClass(adapter.context, PublishBlackboard.class);
        d.putExtra("FROM_RECORD_TO_DETAILS",
                new StringBuilder().append(info.getDate()).toString());
        ((Activity)adapter.context).startActivityForResult(d, 2);
    }

}
