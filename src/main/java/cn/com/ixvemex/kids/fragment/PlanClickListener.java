/*
 * On click, opens ParentsAdvanced for the home page's plan, passing its sid as plan_id and
 * isShowNextPlan false; homePageInfo and its plan must already be loaded.
 */
package cn.com.ixvemex.kids.fragment;

import android.content.Intent;
import android.view.View;

import cn.com.ixvemex.kids.ui.ParentsAdvanced;

class PlanClickListener implements View.OnClickListener {
    private final HomePage homePage;

    PlanClickListener(HomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(homePage.getActivity(), ParentsAdvanced.class);
        intent.putExtra("plan_id", homePage.homePageInfo.getPlan().getSid());
        intent.putExtra("isShowNextPlan", false);
        homePage.startActivity(intent);
    }
}
