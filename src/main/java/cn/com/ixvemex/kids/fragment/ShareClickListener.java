package cn.com.ixvemex.kids.fragment;

import android.view.View;

import net.bravatra.library.utils.PopupUtils;

/**
 * 设置分享的点击事件
 */
class ShareClickListener implements View.OnClickListener {

    final HomePage homePage;

    ShareClickListener(HomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onClick(View v) {
        // Opens the publish type popup over the scroll view; HomePage gets the chosen type.
        PopupUtils.showSelectTypePopup(homePage.getActivity(), homePage.scrollView, homePage);
    }

}
