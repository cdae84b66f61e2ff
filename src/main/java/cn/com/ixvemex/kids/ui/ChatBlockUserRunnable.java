/*
 * Adds a user to the chat SDK's blacklist on the thread that runs it, then posts either a success
 * or a failure task to the activity's UI thread. Both tasks receive this runnable, through which
 * they reach the activity, the user id and the progress dialog.
 */
package cn.com.ixvemex.kids.ui;

import android.app.ProgressDialog;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;

class ChatBlockUserRunnable implements Runnable {
    final String userId;
    final ChatActivity activity;
    final ProgressDialog dialog;

    ChatBlockUserRunnable(ChatActivity activity, String userId, ProgressDialog dialog) {
        this.activity = activity;
        this.userId = userId;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            // 调用sdk的黑名单方法
            EMContactManager.getInstance().addUserToBlackList(userId, false);
            activity.runOnUiThread(new BlacklistMoveSuccessTask(this));
        } catch (EaseMobException e) {
            e.printStackTrace();
            activity.runOnUiThread(new BlacklistMoveFailureTask(this));
        }
    }
}
