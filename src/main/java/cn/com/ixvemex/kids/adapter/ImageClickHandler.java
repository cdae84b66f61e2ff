/*
 * Opens the ImagesShow viewer when a picture in a habit row's pager is tapped, passing that
 * record's large and small picture URLs and the tapped index.
 */
package cn.com.ixvemex.kids.adapter;

import android.content.Intent;
import android.os.Bundle;

import cn.com.ixvemex.kids.ui.ImagesShow;

class ImageClickHandler implements cn.com.ixvemex.kids.ui.ImagesShow.OnImageClickListener {
    private final HabitListAdapter owner;
    private final int position;

    ImageClickHandler(HabitListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onImageClick(int i) {
        Bundle bundle = new Bundle();

        // Both lists are read from the adapter's items at tap time, using the row position
        // captured at bind time; "index" is the tapped page.
        bundle.putStringArray("data", owner.items.get(position).getLarge_pic().toArray(new String[owner.items.get(position).getLarge_pic().size()]));
        bundle.putStringArray("dataThumbnail", owner.items.get(position).getLit_pic().toArray(new String[owner.items.get(position).getLit_pic().size()]));

        bundle.putInt("index", i);
        Intent intent = new Intent(owner.context, ImagesShow.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(bundle);
        owner.context.startActivity(intent);

    }
}
