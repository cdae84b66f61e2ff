/*
 * Opens ParentsAdvanced for the home page's current plan, passing its sid as "plan_id" and
 * "isShowNextPlan" as false; NextPlanClickListener differs only by sending true.
 */
package cn.com.ixvemex.kids.fragment;

import android.content.Intent;
import android.view.View;

import cn.com.ixvemex.kids.ui.ParentsAdvanced;

/**
 * 设置目前的计划
 */
class CurrentPlanClickListener implements View.OnClickListener {

    final HomePage homePage;

    CurrentPlanClickListener(HomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(homePage.getActivity(), ParentsAdvanced.class);
        // Needs homePageInfo and its plan to be set before the click.
        intent.putExtra("plan_id", homePage.homePageInfo.getPlan().getSid());
        intent.putExtra("isShowNextPlan", false);
        homePage.startActivity(intent);
    }

}
