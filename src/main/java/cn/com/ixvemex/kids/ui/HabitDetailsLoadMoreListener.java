/*
 * Handles a click on the footer's load-more button. If the latest page held no articles, it clears
 * hasMore and toasts that nothing new exists. Otherwise it shows the spinner and loading text and
 * requests the next articles.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

import net.bravatra.library.entity.HabitDetailsArticlesInfo;
import net.bravatra.library.utils.ToastUtils;

class HabitDetailsLoadMoreListener implements View.OnClickListener {

    final HabitDetails details;

    HabitDetailsLoadMoreListener(HabitDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        if (details.details != null) {
            if (details.details.getArticles().size() == 0) {
                details.hasMore = false;
                ToastUtils.showToast("暂无最新数据");
            } else {
                details.progressBar.setVisibility(View.VISIBLE);
                details.footerTitleText.setText("加载中...");
                // The cursor is the id of the last article in details.details, which
                // HabitDetailsRequest overwrites with each page. A page ending with id 42 passes
                // 42 as the second argument of loadArticles.
                details.loadArticles(details.planId, details.details.getArticles().get(details.details.getArticles().size() - 1).getId(), "");
            }
        }
    }

}
