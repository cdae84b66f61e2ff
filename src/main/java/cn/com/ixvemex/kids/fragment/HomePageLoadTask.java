package cn.com.ixvemex.kids.fragment;

/**
 * Runs after each home page request; any message to dataHandler ends the pull-to-refresh.
 */
class HomePageLoadTask implements Runnable {
    final HomePage homePage;

    HomePageLoadTask(HomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void run() {
        homePage.dataHandler.sendEmptyMessage(0);
    }
}
