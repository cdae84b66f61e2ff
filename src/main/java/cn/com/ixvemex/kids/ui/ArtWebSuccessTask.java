/*
 * Runs on the art page's handler after a JavaScript success call: it toasts the string the page
 * sent and then closes the art page.
 */
package cn.com.ixvemex.kids.ui;

import net.bravatra.library.utils.ToastUtils;

class ArtWebSuccessTask implements Runnable {
        final ArtWebJsBridge bridge;
        final String data;

        ArtWebSuccessTask(ArtWebJsBridge bridge, String data) {
            this.bridge = bridge;
            this.data = data;
        }

        @Override
        public void run() {
            ToastUtils.showToast(data);
            // The toast is shown before finish so the message stays visible as the page closes.
            bridge.artWeb.finish();
        }
}
