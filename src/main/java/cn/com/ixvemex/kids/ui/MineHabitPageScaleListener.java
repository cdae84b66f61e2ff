/*
 * Layout listener for the habit RecyclerViewPager that, after each layout, shrinks the pages
 * beside the current one to 90% and leaves the current page at its own scale.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

/**
 * Habit page resize individual page item to scaled size
 */
class MineHabitPageScaleListener implements View.OnLayoutChangeListener {

    final Mine_Habit habit;

    MineHabitPageScaleListener(Mine_Habit habit) {
        this.habit = habit;
    }

    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        RecyclerViewPager viewpager = (RecyclerViewPager) v;
        // With fewer than three children the current page is at one end. At position 0 its
        // neighbour is child 1; at any later position it is child 0.
        if (viewpager.getChildCount() < 3) {
            // A lone child has no neighbour, so nothing is scaled.
            if (viewpager.getChildAt(1) != null) {
                if (viewpager.getCurrentPosition() == 0) {
                    View v1 = viewpager.getChildAt(1);
                    v1.setScaleY(0.9f);
                    v1.setScaleX(0.9f);
                } else {
                    View v1 = viewpager.getChildAt(0);
                    v1.setScaleY(0.9f);
                    v1.setScaleX(0.9f);
                }
            }
        } else {
            // With three or more children the current page is taken as the middle one, so children
            // 0 and 2 shrink and any child past index 2 keeps its scale.
            if (viewpager.getChildAt(0) != null) {
                View v1 = viewpager.getChildAt(0);
                v1.setScaleY(0.9f);
                v1.setScaleX(0.9f);
            }
            if (viewpager.getChildAt(2) != null) {
                View v1 = viewpager.getChildAt(2);
                v1.setScaleY(0.9f);
                v1.setScaleX(0.9f);
            }
        }

    }

}
