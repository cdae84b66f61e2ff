/*
 * Holds the chat SDK setup and the app's sync flags behind one static instance, which is the
 * subclass object constructed last. onInit initialises the SDK with the context, then asks the
 * subclass for its model and notifier, and initialises the notifier last. getNotifier returns null
 * until onInit has run. Three flags record whether login, contacts and blacklist have synced, and
 * reset clears all three.
 */
package net.bravatra.library.easemob.helper;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

import java.util.List;

/**
 * 环信聊天的初始化、登录用户与同步状态。子类在构造时成为唯一实例。
 */
public abstract class LoginManager {
    /**
     * Null until a subclass is constructed.
     */
    private static LoginManager instance;

    public Context appContext;
    public BaseChatModel model;
    protected BaseChatNotifier notifier;
    private String username;
    private String password;
    private boolean loginSynced;
    private boolean contactsSynced;
    private boolean blackListSynced;

    protected LoginManager() {
        instance = this;
    }

    public static LoginManager getInstance() {
        return instance;
    }

    protected abstract BaseChatModel createModel();

    protected abstract BaseChatNotifier createNotifier();

    /**
     * Synchronized so that two initialisations cannot interleave their assignments.
     */
    public synchronized void onInit(Context context) {
        appContext = context;
        EMChat.getInstance().init(context);
        model = createModel();
        notifier = createNotifier();
        notifier.init(context);
    }

    public Context getContext() {
        return appContext;
    }

    public BaseChatNotifier getNotifier() {
        return notifier;
    }

    /** 未设置时为环信当前登录的用户 */
    public String getUsername() {
        // A name set through setUsername takes precedence; while it is null, the SDK's current
        // user is returned.
        return username != null ? username : EMChatManager.getInstance().getCurrentUser();
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isLoginSynced() {
        return loginSynced;
    }

    public void setLoginSynced(boolean synced) {
        loginSynced = synced;
    }

    public boolean isContactsSynced() {
        return contactsSynced;
    }

    public void setContactsSynced(boolean synced) {
        contactsSynced = synced;
    }

    public void setBlackListSynced(boolean synced) {
        blackListSynced = synced;
    }

    /**
     * Returns the same flag as isLoginSynced.
     */
    public boolean isAccountChatPrepared() {
        return loginSynced;
    }

    public boolean isFriendChatPrepared() {
        return contactsSynced;
    }

    /**
     * Reads the blacklist flag, since no separate group flag exists.
     */
    public boolean isGroupChatPrepared() {
        return blackListSynced;
    }

    protected void reset() {
        loginSynced = false;
        contactsSynced = false;
        blackListSynced = false;
    }

    /** 同步完成：读入群组和本地会话 */
    public void notifySyncDone() {
        // Groups are loaded before the local conversations.
        EMGroupManager.getInstance().loadAllGroups();
        EMChatManager.getInstance().loadAllConversations();
    }

    /** 同步群组 */
    public void syncChatData(EMCallBack callback) {
        // Chosen over the blacklist overload when the callback is an EMCallBack. Groups load on
        // the calling thread, and onSuccess then always runs.
        EMGroupManager.getInstance().loadAllGroups();
        callback.onSuccess();
    }

    /** 同步黑名单 */
    public void syncChatData(EMValueCallBack<List<String>> callback) {
        // Passes the blacklist straight to onSuccess; this method never calls onError.
        callback.onSuccess(EMContactManager.getInstance().getBlackListUsernames());
    }

    /** 同步好友列表 */
    public void syncContacts(EMValueCallBack<List<String>> callback) {
        try {
            // When getContactUserNames throws EaseMobException, the callback gets onError with
            // code -1 and the exception's message.
            callback.onSuccess(EMContactManager.getInstance().getContactUserNames());
        } catch (EaseMobException e) {
            callback.onError(-1, e.getMessage());
        }
    }
}
