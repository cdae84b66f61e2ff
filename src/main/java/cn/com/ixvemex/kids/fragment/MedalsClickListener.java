/*
 * On click, asks the hosting activity to show the medals; the cast requires the home page to sit
 * in a Main activity.
 */
package cn.com.ixvemex.kids.fragment;

import android.view.View;

import cn.com.ixvemex.kids.ui.Main;

class MedalsClickListener implements View.OnClickListener {
    private final HomePage homePage;

    MedalsClickListener(HomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onClick(View view) {
        ((Main) homePage.getActivity()).showHomeMedals();
    }
}
