/*
 * Opens ParentsAdvanced for the home page plan's sid with "isShowNextPlan" set to true, the only
 * difference from CurrentPlanClickListener.
 */
package cn.com.ixvemex.kids.fragment;

import android.content.Intent;
import android.view.View;

import cn.com.ixvemex.kids.ui.ParentsAdvanced;

/**
 * 设置下个计划
 */
class NextPlanClickListener implements View.OnClickListener {

    final HomePage homePage;

    NextPlanClickListener(HomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(homePage.getActivity(), ParentsAdvanced.class);
        // Sends the same plan sid as the current-plan button; only the flag below tells the two
        // apart.
        intent.putExtra("plan_id", homePage.homePageInfo.getPlan().getSid());
        intent.putExtra("isShowNextPlan", true);
        homePage.startActivity(intent);
    }

}
