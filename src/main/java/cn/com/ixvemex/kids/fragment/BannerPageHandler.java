/*
 * Receives the page numbers posted by the auto-scroll task and moves the fragment's ViewPager to
 * the page carried in each message's what field.
 */
package cn.com.ixvemex.kids.fragment;

import android.os.Handler;
import android.os.Message;

class BannerPageHandler extends Handler {

    final HomeFind homefind;

    public void handleMessage(Message msg) {
        homefind.viewPager.setCurrentItem(msg.what);
        super.handleMessage(msg);
    }

    BannerPageHandler(HomeFind homefind) {
        super();
        this.homefind = homefind;
    }
}
