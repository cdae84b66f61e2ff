/*
 * On each message, moves the RollViewPager to its currentPosition field and calls startAutoScroll
 * on it again.
 */
package cn.com.ixvemex.kids.adapter;

import android.os.Handler;
import android.os.Message;

class RollPagerHandler extends Handler {
    final RollViewPager pager;
    RollPagerHandler(RollViewPager pager) {
        this.pager=pager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        pager.setCurrentItem(pager.currentPosition);
        pager.startAutoScroll();
    }
}
