/*
 * Routes a tap on a home ad by position. An ad with an empty aid opens WebActivity at its url.
 * Otherwise HotActivity opens with the aid as "ID".
 */
package cn.com.ixvemex.kids.fragment;

import android.content.Intent;
import android.text.TextUtils;

import cn.com.ixvemex.kids.ui.HotActivity;
import cn.com.ixvemex.kids.ui.WebActivity;

class HomeAdItemClickListener implements HomePage.PositionClickListener {

    final HomePage homePage;

    HomeAdItemClickListener(HomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onClick(int position) {
        // TextUtils.isEmpty treats null and "" alike, so an ad with no aid takes the web branch;
        // position must be a valid index into getAd_data().
        if (TextUtils.isEmpty(homePage.homePageInfo.getAd_data().get(position).getAid())) {
            Intent intent = new Intent(homePage.getActivity(), WebActivity.class);
            intent.putExtra("active_url", homePage.homePageInfo.getAd_data().get(position).getUrl());
            homePage.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("ID", homePage.homePageInfo.getAd_data().get(position).getAid());
            intent.setClass(homePage.getActivity(), HotActivity.class);
            homePage.startActivity(intent);
        }
    }

}
