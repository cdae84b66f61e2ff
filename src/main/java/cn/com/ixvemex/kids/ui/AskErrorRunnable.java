/*
 * Posted by the JavaScript bridge, so showErrorDialog runs on the activity handler's thread.
 */
package cn.com.ixvemex.kids.ui;

class AskErrorRunnable implements Runnable {
    final AskJsBridge bridge;

    AskErrorRunnable(AskJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        this.bridge.activity.showErrorDialog();
    }
}
