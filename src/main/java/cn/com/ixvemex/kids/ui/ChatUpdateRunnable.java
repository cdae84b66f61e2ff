/*
 * Runnable whose only action is calling refresh on the chat activity's message adapter.
 */
package cn.com.ixvemex.kids.ui;

class ChatUpdateRunnable implements Runnable {
    final ChatActivity activity;

    ChatUpdateRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter.refresh();
    }
}
