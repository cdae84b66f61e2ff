/*
 * Click handler that opens HotActivity, passing the article id from the home page data's activity
 * entry as the "ID" extra.
 */
package cn.com.ixvemex.kids.fragment;

import android.content.Intent;
import android.view.View;

import cn.com.ixvemex.kids.ui.HotActivity;

/**
 * 设置活动回调
 */
class ActivityClickListener implements View.OnClickListener {

    final HomePage homePage;

    ActivityClickListener(HomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Reads homePageInfo at click time, so the home data must already be loaded.
        intent.putExtra("ID", homePage.homePageInfo.getActivity().getArt_id());
        intent.setClass(homePage.getActivity(), HotActivity.class);
        homePage.startActivity(intent);
    }

}
