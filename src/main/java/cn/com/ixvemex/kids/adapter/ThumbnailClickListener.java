/*
 * Forwards a tap on any thumbnail in a timeline row's gallery to TimelineAdapter.executeTask with
 * the row position, ignoring the tapped thumbnail's index.
 */
package cn.com.ixvemex.kids.adapter;

import android.view.View;

import net.bravatra.library.utils.MyHorizontalScrollView;

class ThumbnailClickListener implements MyHorizontalScrollView.ItemClickListener {
    final TimelineAdapter owner;
    final int position;

    ThumbnailClickListener(TimelineAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view, int pos) {
        owner.executeTask(position);
    }
}
