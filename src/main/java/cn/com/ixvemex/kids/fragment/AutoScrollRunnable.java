/*
 * One banner auto-scroll tick: it reposts the home page's banner runnable after bannerDelay, then
 * bumps the shared page index and sends it to the delay handler.
 */
package cn.com.ixvemex.kids.fragment;

class AutoScrollRunnable implements Runnable {

    final HomePage homePage;

    AutoScrollRunnable(HomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void run() {
        //循环调用
        homePage.bannerHandler.postDelayed(homePage.bannerRunnable, homePage.bannerDelay);
        homePage.initialPageIndex += 1;
        homePage.delayHandler.sendEmptyMessage(homePage.initialPageIndex);
    }

}
