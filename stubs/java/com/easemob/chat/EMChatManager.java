// Stand-in for the Easemob chat SDK 2.x (not served): in-memory chat.
package com.easemob.chat;

import android.net.Uri;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.EMChatRoomChangeListener;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.EMValueCallBack;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.PathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat, process-wide and in memory: each user's conversations (keyed by the other user, group
 * or room id), kept across logins. A one-to-one message sent by one user is delivered into the
 * receiver's store as well, so another account sees it (as offline messages) when it logs in.
 */
public class EMChatManager {
    private static final EMChatManager instance = new EMChatManager();
    private static final int PAGE_SIZE = 20;

    private final Map<String, Map<String, EMConversation>> stores = new ConcurrentHashMap<>();
    private final Map<String, List<EMMessage>> offline = new ConcurrentHashMap<>();
    private final Map<String, EMChatRoom> rooms = new ConcurrentHashMap<>();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final List<EMEventListener> eventListeners = new CopyOnWriteArrayList<>();
    private final List<EMChatRoomChangeListener> roomListeners = new CopyOnWriteArrayList<>();
    private volatile String currentUser;

    public static EMChatManager getInstance() {
        return instance;
    }

    Map<String, EMConversation> store(String user) {
        return stores.computeIfAbsent(user == null ? "" : user, u -> new ConcurrentHashMap<>());
    }

    /** Any non-empty user name logs in: the chat keeps no passwords. Answers on the calling thread. */
    public void login(String username, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(username)) {
            callback.onError(-1, "empty username");
            return;
        }
        currentUser = username;
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        callback.onSuccess();
        List<EMMessage> arrived = offline.remove(username);
        if (arrived != null) {
            notifyEvent(EMNotifierEvent.Event.EventOfflineMessage, arrived);
        }
    }

    public void logout(EMCallBack callback) {
        currentUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public void registerEventListener(EMEventListener listener) {
        eventListeners.add(listener);
    }

    public void unregisterEventListener(EMEventListener listener) {
        eventListeners.remove(listener);
    }

    private void notifyEvent(EMNotifierEvent.Event event, Object data) {
        for (EMEventListener listener : eventListeners) {
            listener.onEvent(new EMNotifierEvent(event, data));
        }
    }

    /** Reads the store anew: each conversation has its last page of messages loaded. */
    public void loadAllConversations() {
        for (EMConversation conversation : store(currentUser).values()) {
            conversation.reload(PAGE_SIZE);
        }
    }

    public EMConversation getConversation(String username) {
        return store(currentUser).computeIfAbsent(username, EMConversation::new);
    }

    public Map<String, EMConversation> getAllConversations() {
        return store(currentUser);
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : store(currentUser).values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public boolean deleteConversation(String username) {
        boolean deleted = store(currentUser).remove(username) != null;
        notifyEvent(EMNotifierEvent.Event.EventConversationListChanged, null);
        return deleted;
    }

    /**
     * Stores the message in the conversation with its receipt (a message sent logged out only
     * fails), "uploads" its file (the remote url
     * becomes the file's own url) and answers the callback and the message's status callback, on a
     * background thread as the SDK's asynchronous send does; the message is INPROGRESS meanwhile.
     */
    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        final String user = currentUser;
        message.status = EMMessage.Status.INPROGRESS;
        new Thread(() -> send(user, message, callback)).start();
    }

    private void send(String user, EMMessage message, EMCallBack callback) {
        message.direct = EMMessage.Direct.SEND;
        if (message.getFrom() == null) {
            message.setFrom(user);
        }
        List<EMCallBack> callbacks = new ArrayList<>();
        for (EMCallBack c : new EMCallBack[]{callback, message.callback}) {
            if (c != null && !callbacks.contains(c)) {
                callbacks.add(c);
            }
        }
        if (user == null) {
            message.status = EMMessage.Status.FAIL;
            message.error = -1;
            for (EMCallBack c : callbacks) {
                c.onError(-1, "not logged in");
            }
            return;
        }
        store(user).computeIfAbsent(message.getTo(), EMConversation::new).addMessage(message);
        if (message.getBody() instanceof FileMessageBody) {
            FileMessageBody body = (FileMessageBody) message.getBody();
            if (body.remoteUrl == null && body.localUrl != null) {
                body.remoteUrl = Uri.fromFile(new File(body.localUrl)).toString();
            }
            if (body instanceof ImageMessageBody) {
                ((ImageMessageBody) body).thumbnailUrl = body.remoteUrl;
            } else if (body instanceof VideoMessageBody && ((VideoMessageBody) body).getLocalThumb() != null) {
                ((VideoMessageBody) body).thumbnailUrl = Uri.fromFile(new File(((VideoMessageBody) body).getLocalThumb())).toString();
            }
        }
        message.progress = 100;
        message.status = EMMessage.Status.SUCCESS;
        if (message.getChatType() == EMMessage.ChatType.Chat) {
            deliverMessage(message.copyForReceiver());
        }
        for (EMCallBack c : callbacks) {
            c.onProgress(100, null);
            c.onSuccess();
        }
    }

    /**
     * An incoming message: stored as unread in its receiver's conversation with the sender (or with
     * the group / room), unless the sender is on the receiver's blacklist; the event listeners get
     * EventNewMessage when the receiver is logged in, else it waits as an offline message.
     */
    public void deliverMessage(EMMessage message) {
        boolean single = message.getChatType() == EMMessage.ChatType.Chat;
        String owner = single && message.getTo() != null ? message.getTo() : currentUser;
        if (owner == null || EMContactManager.getInstance().isBlocked(owner, message.getFrom())) {
            return;
        }
        message.direct = EMMessage.Direct.RECEIVE;
        message.status = EMMessage.Status.SUCCESS;
        message.unread = true;
        store(owner).computeIfAbsent(single ? message.getFrom() : message.getTo(), EMConversation::new).addMessage(message);
        if (owner.equals(currentUser)) {
            notifyEvent(EMNotifierEvent.Event.EventNewMessage, message);
        } else {
            offline.computeIfAbsent(owner, u -> new CopyOnWriteArrayList<>()).add(message);
        }
    }

    /** Marks the message as read by this user, in this user's store and in the sender's. */
    public void ackMessageRead(String username, String msgId) throws EaseMobException {
        String user = currentUser;
        if (user == null) {
            throw new EaseMobException("not logged in");
        }
        for (EMConversation conversation : new EMConversation[]{store(user).get(username), store(username).get(user)}) {
            EMMessage message = conversation == null ? null : conversation.find(msgId);
            if (message != null) {
                message.isAcked = true;
            }
        }
    }

    /** A message carrying the attribute is_silent asks for no notification. */
    public boolean isSlientMessage(EMMessage message) {
        return message.getBooleanAttribute("is_silent", false);
    }

    /** Fetches the message's file into its local path (into PathUtil's dirs if it has none); blocks. */
    public void asyncFetchMessage(EMMessage message) {
        if (!(message.getBody() instanceof FileMessageBody)) {
            return;
        }
        FileMessageBody body = (FileMessageBody) message.getBody();
        if (body.localUrl == null) {
            File dir = body instanceof VideoMessageBody ? PathUtil.getInstance().getVideoPath() : PathUtil.getInstance().getImagePath();
            body.localUrl = new File(dir, body.fileName).getAbsolutePath();
        }
        if (new File(body.localUrl).exists()) {
            if (message.callback != null) {
                message.callback.onSuccess();
            }
        } else {
            download(body.remoteUrl, body.localUrl, null, message.callback);
        }
    }

    /** Downloads remoteUrl into localPath on a background thread, with the headers given. */
    public void downloadFile(final String remoteUrl, final String localPath, final Map<String, String> headers, final EMCallBack callback) {
        new Thread(() -> download(remoteUrl, localPath, headers, callback)).start();
    }

    private void download(String remoteUrl, String localPath, Map<String, String> headers, EMCallBack callback) {
        try {
            URLConnection connection = new URL(remoteUrl).openConnection();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            File file = new File(localPath);
            file.getParentFile().mkdirs();
            long total = connection.getContentLengthLong();
            long done = 0;
            int percent = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    done += n;
                    if (callback != null && total > 0 && done * 100 / total != percent) {
                        percent = (int) (done * 100 / total);
                        callback.onProgress(percent, null);
                    }
                }
            }
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (IOException e) {
            if (callback != null) {
                callback.onError(-1, e.getMessage());
            }
        }
    }

    /** Joins the chat room (made on first join, named by its id). */
    public void joinChatRoom(String roomId, EMValueCallBack<EMChatRoom> callback) {
        String user = currentUser;
        if (user == null) {
            callback.onError(-1, "not logged in");
            return;
        }
        EMChatRoom room = rooms.computeIfAbsent(roomId, id -> new EMChatRoom(id, id));
        if (!room.members.contains(user)) {
            room.members.add(user);
            for (EMChatRoomChangeListener listener : roomListeners) {
                listener.onMemberJoined(roomId, user);
            }
        }
        callback.onSuccess(room);
    }

    public EMChatRoom getChatRoom(String roomId) {
        return rooms.get(roomId);
    }

    public void leaveChatRoom(String roomId) {
        EMChatRoom room = rooms.get(roomId);
        String user = currentUser;
        if (room != null && room.members.remove(user)) {
            for (EMChatRoomChangeListener listener : roomListeners) {
                listener.onMemberExited(roomId, room.getName(), user);
            }
        }
    }

    public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
        roomListeners.add(listener);
    }

    public void removeChatRoomChangeListener(EMChatRoomChangeListener listener) {
        roomListeners.remove(listener);
    }
}
