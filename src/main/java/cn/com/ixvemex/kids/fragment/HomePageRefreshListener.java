/*
 * Pull-to-refresh listener for the home page: each refresh gesture reloads the home data through
 * HomePage.loadHomePage, and completion needs no action here.
 */
package cn.com.ixvemex.kids.fragment;

import net.bravatra.library.view.circlerefresh.CircleRefreshLayout;

class HomePageRefreshListener implements CircleRefreshLayout.OnRefreshListener {

    final HomePage homePage;

    HomePageRefreshListener(HomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onRefreshComplete() {

    }

    @Override
    public void onRefreshing() {
        homePage.loadHomePage();
    }

}
