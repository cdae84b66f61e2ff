/*
 * Adapter observer for the horizontal list. On change it marks the data as changed; on
 * invalidation it resets the list. Both clear the running-low flag and pressed state, then redraw
 * and re-lay out.
 */
package net.bravatra.library.view;

import android.database.DataSetObserver;

class HorizontalDataObserver extends DataSetObserver {

    HorizontalDataObserver(HorizontalListView horizontallistview) {
        listView = horizontallistview;
    }

    @Override
    public void onChanged() {
        listView.dataChanged = true;
        listView.notifiedRunningLow = false;
        listView.clearPressedState();
        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        listView.notifiedRunningLow = false;
        listView.clearPressedState();
        listView.reset();
        listView.invalidate();
        listView.requestLayout();
    }

    final HorizontalListView listView;
}
