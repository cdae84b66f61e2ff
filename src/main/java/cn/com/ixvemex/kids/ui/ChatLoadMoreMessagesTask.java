/*
 * Loads an older page of chat history when the pull-to-refresh delay ends. It goes ahead only when
 * the list shows its first row, no load is flagged as running and the activity still expects more
 * history. Otherwise it shows a "no more messages" toast. In every case, including a database
 * exception, the refresh spinner is stopped.
 */
package cn.com.ixvemex.kids.ui;

import android.widget.Toast;

import cn.com.ixvemex.kids.R;

import com.easemob.chat.EMMessage;

import java.util.List;

class ChatLoadMoreMessagesTask implements Runnable {

    final ChatRefreshListener listener;

    ChatLoadMoreMessagesTask(ChatRefreshListener listener) {
        this.listener = listener;
    }

    public void run() {
        if (listener.activity.listView.getFirstVisiblePosition() == 0 && !listener.activity.isLoading
                && listener.activity.hasMoreMessages) {
            List<EMMessage> messages;
            try {
                // A chatType of 1 reads single-chat history and any other value reads group
                // history. Both fetch up to 20 messages older than the adapter's first message id.
                if (listener.activity.chatType == 1) {
                    messages = listener.activity.conversation.loadMoreMsgFromDB(
                            listener.activity.adapter.getMessage(0).getMsgId(), 20);
                } else {
                    messages = listener.activity.conversation.loadMoreGroupMsgFromDB(
                            listener.activity.adapter.getMessage(0).getMsgId(), 20);
                }
            } catch (Exception e) {
                listener.activity.refreshLayout.setRefreshing(false);
                return;
            }
            if (messages.size() > 0) {
                listener.activity.adapter.notifyDataSetChanged();
                listener.activity.adapter.scrollToPosition(messages.size() - 1);
                // A page shorter than 20 means the history is used up. For example, 12 messages
                // scroll the list to position 11 and clear hasMoreMessages.
                if (messages.size() != 20) {
                    listener.activity.hasMoreMessages = false;
                }
            } else {
                listener.activity.hasMoreMessages = false;
            }
            listener.activity.isLoading = false;
        } else {
            Toast.makeText(listener.activity, listener.activity.getResources().getString(R.string.no_more_messages),
                    Toast.LENGTH_SHORT).show();
        }
        listener.activity.refreshLayout.setRefreshing(false);
    }

}
