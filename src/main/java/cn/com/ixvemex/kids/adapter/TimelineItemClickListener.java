/*
 * Row click handler for the timeline: rows whose type is not 1 (text records) pass their position
 * to TimelineAdapter.executeTask, and text rows ignore the click.
 */
package cn.com.ixvemex.kids.adapter;

import android.view.View;

class TimelineItemClickListener implements View.OnClickListener {
    final TimelineAdapter owner;
    final int type;
    final int position;

    TimelineItemClickListener(TimelineAdapter owner, int type, int position) {
        this.owner = owner;
        this.type = type;
        this.position = position;
    }

    @Override
    public void onClick(View arg0) {

        if (type != 1) {
            owner.executeTask(position);
        }

    }
}
