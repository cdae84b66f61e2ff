/*
 * When run, tells the chat activity's message adapter to refresh.
 */
package cn.com.ixvemex.kids.ui;

class ChatAdapterRefreshTask implements Runnable {

    final ChatActivity activity;

    ChatAdapterRefreshTask(ChatActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.adapter.refresh();
    }

}
