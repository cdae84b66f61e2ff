/*
 * Tab click handler that works on shared static state in AndroidUtils. It finds the clicked title
 * among titleContainer's children by identity. It then scrolls titleScroll so that title sits left
 * of centre by the rdo2 dimension, runs pageData for that index and marks the tab selected.
 */
package net.bravatra.library.utils;

import android.view.View;

import cn.com.firstedu.kids.R;

import net.bravatra.library.view.NewsTitleTextView;

final class TabClickListener implements android.view.View.OnClickListener {
    @Override
    public void onClick(View v) {
        for (int i = 0; i < AndroidUtils.titleContainer.getChildCount(); i++) {
            NewsTitleTextView title = (NewsTitleTextView) AndroidUtils.titleContainer.getChildAt(i);
            if (title == v) {
                // The title is looked up with findViewById(i), so each title's view id must equal
                // its child index.
                AndroidUtils.lastTitleLeft = ((NewsTitleTextView) AndroidUtils.activity.findViewById(i)).getLeft();
                AndroidUtils.titleScroll.smoothScrollTo((int) AndroidUtils.lastTitleLeft
                        - (int) AndroidUtils.activity.getResources().getDimension(R.dimen.rdo2), 0);
                AndroidUtils.pageData.execute(i);
                AndroidUtils.selectTitle(i);
            }
        }

    }
}
