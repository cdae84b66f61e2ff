package cn.com.ixvemex.kids.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class CarouselScrollListener extends RecyclerView.OnScrollListener {
    final TimeAxisDetails details;

    CarouselScrollListener(TimeAxisDetails details) {
        this.details = details;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        details.handlePagerState(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Scales each page by its distance from the centred slot. padding is the left edge of a
        // centred page, which assumes every child is as wide as child 0. With no children there
        // is nothing to scale.
        int mChildCount = recyclerView.getChildCount();
        if (mChildCount == 0) {
            return;
        }
        int width = recyclerView.getChildAt(0).getWidth();
        int padding = (recyclerView.getWidth() - width) / 2;

        for (int j = 0; j < mChildCount; j++) {
            View v = recyclerView.getChildAt(j);

            float rate = 0;
            // Example with a 1000 px list and 800 px pages: padding is 100. A page with left 100
            // stays at 1.0, and one with left -300 gets rate 0.5 and a scale of 0.95.
            if (v.getLeft() <= padding) {
                if (v.getLeft() >= padding - v.getWidth()) {
                    rate = (padding - v.getLeft()) * 1f / v.getWidth();
                } else {
                    rate = 1;
                }
                v.setScaleY(1 - rate * 0.1f);
                v.setScaleX(1 - rate * 0.1f);
            } else if (v.getLeft() > padding) {
                // From the right side, a page with left 500 gets rate (1000-100-500)/800 = 0.5 and
                // a scale of 0.95. A page with left 900 stays at 0.9.
                if (v.getLeft() <= recyclerView.getWidth() - padding) {
                    rate = (recyclerView.getWidth() - padding - v.getLeft()) * 1f / v.getWidth();
                }
                v.setScaleY(0.9f + rate * 0.1f);
                v.setScaleX(0.9f + rate * 0.1f);
            }
        }
    }
}
