/*
 * On click, opens the ParentsAdvanced screen from the home page with no extras, unlike
 * PlanClickListener, which also passes a plan id and a flag.
 */
package cn.com.ixvemex.kids.fragment;

import android.content.Intent;
import android.view.View;

import cn.com.ixvemex.kids.ui.ParentsAdvanced;

class ParentsAdvancedClickListener implements View.OnClickListener {
    private final HomePage homePage;

    ParentsAdvancedClickListener(HomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(homePage.getActivity(), ParentsAdvanced.class);
        homePage.startActivity(intent);
    }
}
