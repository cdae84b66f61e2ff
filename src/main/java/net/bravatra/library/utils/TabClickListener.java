package net.bravatra.library.utils;

import android.view.View;

import cn.com.firstedu.kids.R;

import net.bravatra.library.view.NewsTitleTextView;

/**
 * Every child of titleContainer must be a NewsTitleTextView. A child's position is also used as
 * its view id in the activity.
 */
final class TabClickListener implements android.view.View.OnClickListener {
    @Override
    public void onClick(View v) {
        for (int i = 0; i < ViewUtils.titleContainer.getChildCount(); i++) {
            NewsTitleTextView title = (NewsTitleTextView) ViewUtils.titleContainer.getChildAt(i);
            if (title == v) {
                ViewUtils.lastTitleLeft = ((NewsTitleTextView) ViewUtils.activity.findViewById(i)).getLeft();
                // The scroll leaves the tab's left edge rdo2 from the visible start. Page i is
                // then loaded and marked selected.
                ViewUtils.titleScroll.smoothScrollTo((int) ViewUtils.lastTitleLeft
                        - (int) ViewUtils.activity.getResources().getDimension(R.dimen.rdo2), 0);
                ViewUtils.pageData.execute(i);
                ViewUtils.selectTitle(i);
            }
        }

    }
}
