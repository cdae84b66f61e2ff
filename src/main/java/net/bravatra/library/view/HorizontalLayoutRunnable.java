/*
 * Runnable whose only job is to request a new layout pass on the horizontal list.
 */
package net.bravatra.library.view;

class HorizontalLayoutRunnable implements Runnable {


    HorizontalLayoutRunnable(HorizontalListView horizontallistview) {
        listView = horizontallistview;
    }

    @Override
    public void run() {
        listView.requestLayout();
    }

    final HorizontalListView listView;
}
