/*
 * Drives TimeAxis list paging from XListView gestures. Pull to refresh sets page to 0 and
 * refreshing to false, so BlackboardListCallback2 replaces the items. Load more increments page
 * and sets refreshing to true, so the callback adds to them. Both create the loading dialog if it
 * does not exist, show it and call getBlackboardList; the callback dismisses the dialog.
 */
package cn.com.ixvemex.kids.ui;

import net.bravatra.library.utils.AndroidUtils;
import net.bravatra.library.view.XListView;

/**
 * 刷新接口实现事件:定义刷新事数据的请求操作。
 */
class TimeAxisRefreshListener implements XListView.OnRefreshListener {
    final TimeAxis timeAxis;

    TimeAxisRefreshListener(TimeAxis timeAxis) {
        this.timeAxis = timeAxis;
    }

    @Override
    public void onRefresh() {
        if (null == timeAxis.progressDialog) {
            timeAxis.progressDialog = AndroidUtils.createLoadingDialog(timeAxis);
        }
        timeAxis.progressDialog.show();
        // The pull states are stopped at once; the loading dialog shows progress until the
        // callback runs.
        timeAxis.listView.stopRefresh();
        timeAxis.listView.stopLoadMore();
        timeAxis.page = 0;
        timeAxis.refreshing = false;
        timeAxis.getBlackboardList();
    }

    @Override
    public void onLoadMore() {

        if (null == timeAxis.progressDialog) {
            timeAxis.progressDialog = AndroidUtils.createLoadingDialog(timeAxis);
        }
        timeAxis.progressDialog.show();
        timeAxis.page++;
        timeAxis.refreshing = true;
        timeAxis.getBlackboardList();
    }
}
