/*
 * Touch listener that hands each touch event to the list's gesture detector and returns whether
 * the detector consumed it.
 */
package net.bravatra.library.view;

import android.view.MotionEvent;
import android.view.View;

class HorizontalTouchListener implements android.view.View.OnTouchListener {


    HorizontalTouchListener(HorizontalListView horizontallistview) {
        listView = horizontallistview;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        return listView.gestureDetector.onTouchEvent(motionevent);
    }

    final HorizontalListView listView;
}
