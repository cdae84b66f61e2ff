package cn.com.ixvemex.kids.fragment;

import android.view.View;

import net.bravatra.library.utils.ShareUtils;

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
        // Passes the scroll view and this HomePage to ShareUtils on every tap.
        ShareUtils.share(homePage.getActivity(), homePage.scrollView, homePage);
    }

}
