/*
 * On click, asks the home page to load its plan detail again; the clicked view is not used.
 */
package cn.com.ixvemex.kids.fragment;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    private final HomePage homePage;

    RefreshClickListener(HomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onClick(View view) {
        homePage.loadPlanDetail();
    }
}
