/*
 * Answers a pull-to-refresh in the chat screen. It schedules ChatLoadMoreMessagesTask one second
 * later on a Handler bound to the looper of the thread that calls onRefresh.
 */
package cn.com.ixvemex.kids.ui;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

class ChatRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final ChatActivity activity;

    ChatRefreshListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        new Handler().postDelayed(new ChatLoadMoreMessagesTask(this), 1000);
    }

}
