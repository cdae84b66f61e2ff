/*
 * Runnable posted by WebJsBridge.error that shows HomePageWeb's submit-error dialog when the page
 * handler runs it.
 */
package cn.com.ixvemex.kids.ui;

class WebErrorTask implements Runnable {
            final WebJsBridge bridge;

            WebErrorTask(WebJsBridge bridge) {
                this.bridge = bridge;
            }

            @Override
            public void run() {
                bridge.page.showSubmitErrorDialog();
            }
}
