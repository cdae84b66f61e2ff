/*
 * Drives banner auto-scrolling. Each run first queues the next run after intervalMs, then advances
 * currentPage and asks uiHandler to show that page.
 */
package cn.com.ixvemex.kids.fragment;

class BannerAutoScrollTask implements Runnable {

    final HomeFind homefind;

    @Override
    public void run() {
        homefind.handler.postDelayed(homefind.autoScrollTask,
                homefind.intervalMs);
        // currentPage only grows and is sent as the message's what value, so page 3 becomes
        // message 4.
        homefind.currentPage++;
        homefind.uiHandler.sendEmptyMessage(homefind.currentPage);
    }

    BannerAutoScrollTask(HomeFind homefind) {
        this.homefind = homefind;
    }
}
