/*
 * Stops the home page's pull-to-refresh on any message, whatever its what value, but only while a
 * refresh is still running.
 */
package cn.com.ixvemex.kids.fragment;

import android.os.Handler;
import android.os.Message;

class HomePageRefreshHandler extends Handler {
    private final HomePage homePage;

    HomePageRefreshHandler(HomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (homePage.refreshLayout.isRefreshing()) {
            homePage.refreshLayout.stopRefresh();
        }
    }
}
