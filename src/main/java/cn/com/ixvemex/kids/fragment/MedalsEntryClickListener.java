/*
 * Switches to the medals screen through the host activity; HomePage must sit in Main, or the cast
 * throws ClassCastException.
 */
package cn.com.ixvemex.kids.fragment;

import android.view.View;

import cn.com.ixvemex.kids.ui.Main;

/**
 * 领奖台
 */
class MedalsEntryClickListener implements View.OnClickListener {

    final HomePage homePage;

    MedalsEntryClickListener(HomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onClick(View v) {
        ((Main) homePage.getActivity()).showHomeMedals();
    }

}
