/*
 * Runnable posted by WebJsBridge.success that closes HomePageWeb when the page handler runs it.
 */
package cn.com.ixvemex.kids.ui;

class WebSuccessTask implements Runnable {
            final WebJsBridge bridge;

            WebSuccessTask(WebJsBridge bridge) {
                this.bridge = bridge;
            }

            @Override
            public void run() {
                bridge.page.finish();
            }
}
