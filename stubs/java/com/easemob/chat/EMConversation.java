// Stand-in for the Easemob chat SDK 2.x (not served): in-memory chat.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The messages exchanged with one user, group or chat room. history is the whole store (the
 * "DB"); messages is the part loaded in memory, which loadMore...FromDB extends backwards.
 */
public class EMConversation {
    private final String username;
    final List<EMMessage> history = new CopyOnWriteArrayList<>();
    private final List<EMMessage> messages = new CopyOnWriteArrayList<>();

    EMConversation(String username) {
        this.username = username;
    }

    /** A message already in the conversation (same id) is not added again. */
    public void addMessage(EMMessage message) {
        if (find(message.getMsgId()) != null) {
            return;
        }
        history.add(message);
        messages.add(message);
    }

    /** Keeps only the last pageSize messages loaded, as after reading the store anew. */
    void reload(int pageSize) {
        messages.clear();
        messages.addAll(history.subList(Math.max(0, history.size() - pageSize), history.size()));
    }

    EMMessage find(String msgId) {
        for (EMMessage message : history) {
            if (message.getMsgId().equals(msgId)) {
                return message;
            }
        }
        return null;
    }

    public String getUserName() {
        return username;
    }

    public List<EMMessage> getAllMessages() {
        return messages;
    }

    public int getAllMsgCount() {
        return history.size();
    }

    /** The loaded message at position, which counts as read from then on. */
    public EMMessage getMessage(int position) {
        EMMessage message = messages.get(position);
        message.unread = false;
        return message;
    }

    public EMMessage getLastMessage() {
        return history.isEmpty() ? null : history.get(history.size() - 1);
    }

    public int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : history) {
            if (message.unread) {
                count++;
            }
        }
        return count;
    }

    public void markAllMessagesAsRead() {
        for (EMMessage message : history) {
            message.unread = false;
        }
    }

    /** Loads up to pageSize stored messages older than startMsgId in front of the loaded ones. */
    public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = Math.max(0, history.indexOf(find(startMsgId)));
        List<EMMessage> more = new ArrayList<>(history.subList(Math.max(0, end - pageSize), end));
        more.removeAll(messages);
        messages.addAll(0, more);
        return more;
    }

    public List<EMMessage> loadMoreGroupMsgFromDB(String startMsgId, int pageSize) {
        return loadMoreMsgFromDB(startMsgId, pageSize);
    }

    public void removeMessage(String msgId) {
        EMMessage message = find(msgId);
        history.remove(message);
        messages.remove(message);
    }
}
