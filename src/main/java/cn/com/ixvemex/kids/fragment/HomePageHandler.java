/*
 * Handler that holds a reference to HomePage and passes each message on to the base Handler.
 */
package cn.com.ixvemex.kids.fragment;

import android.os.Handler;
import android.os.Message;

class HomePageHandler extends Handler {

    final HomePage homePage;

    HomePageHandler(HomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int what = msg.what;
    }
}
