/*
 * Runnable posted by ArtWebJsBridge.error that shows the art page's submit-failed dialog when the
 * page's handler runs it.
 */
package cn.com.ixvemex.kids.ui;

class ArtWebErrorTask implements Runnable {
        final ArtWebJsBridge bridge;

        ArtWebErrorTask(ArtWebJsBridge bridge) {
            this.bridge = bridge;
        }

        @Override
        public void run() {
            bridge.artWeb.showSubmitFailedDialog();
        }
}
