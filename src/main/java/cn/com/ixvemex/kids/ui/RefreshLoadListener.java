/*
 * Turns the list's pull-to-refresh into handler message 8 and its load-more into message 9.
 * TimeAxisHandler then resets or advances pageIndex and reloads the timeline on the handler's
 * thread.
 */
package cn.com.ixvemex.kids.ui;

import android.os.Message;

import net.bravatra.library.view.XListView;

class RefreshLoadListener implements XListView.OnRefreshLoadListener {
    final PersonTimeAxis axis;

    RefreshLoadListener(PersonTimeAxis axis) {
        this.axis = axis;
    }

    @Override
    public void onRefresh() {
        Message msg = new Message();
        msg.what = 8;
        axis.handler.sendMessage(msg);
    }

    @Override
    public void onLoadMore() {
        Message msg = new Message();
        msg.what = 9;
        axis.handler.sendMessage(msg);
    }
}
