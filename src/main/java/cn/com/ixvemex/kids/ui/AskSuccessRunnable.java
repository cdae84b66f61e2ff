/*
 * After a successful ask, finishes PersonAskAdd and reloads the static ask web view. The reload
 * URL has the user's id and key built into its path.
 */
package cn.com.ixvemex.kids.ui;

import cn.com.ixvemex.kids.fragment.HomeAsk;

class AskSuccessRunnable implements Runnable {
    final AskJsBridge bridge;

    AskSuccessRunnable(AskJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        this.bridge.activity.finish();
        HomeAsk.webView.loadUrl("http://cms.parentapp.example/index.php/ask/index/uid/" + this.bridge.activity.userId + "/key/" + this.bridge.activity.userKey);
    }
}
