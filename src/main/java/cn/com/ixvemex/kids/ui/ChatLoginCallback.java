/*
 * Chat login callback that records the outcome in the login manager. Sync-done is announced from
 * here only if contacts are already synced. ContactListCallback makes the reverse check, so
 * whichever finishes second fires the notification.
 */
package cn.com.ixvemex.kids.ui;

import com.easemob.EMCallBack;

import net.bravatra.library.easemob.helper.LoginManager;

final class ChatLoginCallback implements EMCallBack {
    @Override
    public void onSuccess() {
        LoginManager.getInstance().setLoginSynced(true);
        if (LoginManager.getInstance().isContactsSynced()) {
            LoginManager.getInstance().notifySyncDone();
        }
    }

    @Override
    public void onError(int errCode, String message) {
        LoginManager.getInstance().setLoginSynced(false);
    }

    @Override
    public void onProgress(int progress, String status) {
        // do nothing
    }
}
