/*
 * Click handler that starts HotActivity with the "ID" extra set to the article id from the home
 * page activity entry.
 */
package cn.com.ixvemex.kids.fragment;

import android.content.Intent;
import android.view.View;

import cn.com.ixvemex.kids.ui.HotActivity;

class ArticleTitleClickListener implements View.OnClickListener {

    final HomePage homePage;

    ArticleTitleClickListener(HomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Looked up at click time, so the home page data must have loaded first.
        intent.putExtra("ID", homePage.homePageInfo.getActivity().getArt_id());
        intent.setClass(homePage.getActivity(), HotActivity.class);
        homePage.startActivity(intent);
    }

}
