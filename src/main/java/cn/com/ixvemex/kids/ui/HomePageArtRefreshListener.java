/*
 * Fetches the article info again by calling requestArticleInfo on click.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

class HomePageArtRefreshListener implements View.OnClickListener {

    final HomePageArtWeb web;

    HomePageArtRefreshListener(HomePageArtWeb web) {
        this.web = web;
    }

    @Override
    public void onClick(View v) {
        web.requestArticleInfo();
    }

}
