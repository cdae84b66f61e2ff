package cn.com.ixvemex.kids.fragment;

import android.os.Handler;

/**
 * HomeLook's handler. No message code is sent to it, so it handles none.
 */
class HomeLookHandler extends Handler {
    final HomeLook homeLook;

    HomeLookHandler(HomeLook homeLook) {
        this.homeLook = homeLook;
    }
}
