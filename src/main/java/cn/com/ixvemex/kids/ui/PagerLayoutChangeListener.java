/*
 * After each layout of the RecyclerViewPager, shrinks the side pages to 0.9 scale so only the
 * centred page is full size. With fewer than three children there is a single neighbour, chosen by
 * position: at position 0 it is the second child, and otherwise it is the first. With three or
 * more children, the first and third are shrunk, on the basis that the middle child is the current
 * page.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

class PagerLayoutChangeListener implements View.OnLayoutChangeListener {
    final TimeAxisDetails details;

    PagerLayoutChangeListener(TimeAxisDetails details) {
        this.details = details;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        RecyclerViewPager mRecyclerView = (RecyclerViewPager) v;
        if (mRecyclerView.getChildCount() < 3) {
            // A single child has no neighbour, so nothing is scaled.
            if (mRecyclerView.getChildAt(1) != null) {
                if (mRecyclerView.getCurrentPosition() == 0) {
                    View v1 = mRecyclerView.getChildAt(1);
                    v1.setScaleY(0.9f);
                    v1.setScaleX(0.9f);
                } else {
                    View v1 = mRecyclerView.getChildAt(0);
                    v1.setScaleY(0.9f);
                    v1.setScaleX(0.9f);
                }
            }
        } else {
            if (mRecyclerView.getChildAt(0) != null) {
                View v0 = mRecyclerView.getChildAt(0);
                v0.setScaleY(0.9f);
                v0.setScaleX(0.9f);
            }

            if (mRecyclerView.getChildAt(2) != null) {
                View v2 = mRecyclerView.getChildAt(2);
                v2.setScaleY(0.9f);
                v2.setScaleX(0.9f);
            }
        }
    }
}
