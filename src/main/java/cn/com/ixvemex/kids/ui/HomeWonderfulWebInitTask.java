/*
 * Runnable that calls PopupUtils.show with the HomeWonderfulWeb page and its webView, so the popup
 * appears only once the task runs.
 */
package cn.com.ixvemex.kids.ui;

import net.bravatra.library.utils.PopupUtils;

class HomeWonderfulWebInitTask implements Runnable {
        final HomeWonderfulWeb page;

        HomeWonderfulWebInitTask(HomeWonderfulWeb page) {
            this.page = page;
        }

        @Override
        public void run() {
            PopupUtils.show(page, page.webView, page);
        }
}
