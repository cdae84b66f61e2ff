/*
 * Handler that treats each message's what as a page index and moves the home ViewPager to that
 * page.
 */
package cn.com.ixvemex.kids.fragment;

import android.os.Handler;
import android.os.Message;

class PagerHandler extends Handler {

    final HomePage homePage;

    PagerHandler(HomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        //切换选中的页卡
        homePage.viewPager.setCurrentItem(what);
        super.handleMessage(msg);
    }
}
