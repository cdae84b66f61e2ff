/*
 * Receives the result of joining a chat room and hands each outcome to a Runnable through
 * runOnUiThread. Success builds the screen; failure dismisses the progress dialog.
 */
package cn.com.ixvemex.kids.ui;

import android.app.ProgressDialog;

import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChatRoom;
import com.easemob.util.EMLog;

class ChatRoomJoinCallback implements EMValueCallBack<EMChatRoom> {

    final ChatActivity activity;
    final ProgressDialog dialog;

    ChatRoomJoinCallback(ChatActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(EMChatRoom value) {
        activity.runOnUiThread(new ChatRoomJoinSuccessTask(this));
    }

    @Override
    public void onError(int error, String errorMsg) {
        EMLog.d("ChatActivity", "join room failure : " + error);
        // finish is called right after posting the dismiss task, so any join error closes the
        // screen while the dialog is dismissed on the UI thread.
        activity.runOnUiThread(new ChatRoomJoinFailureTask(this));
        activity.finish();
    }

}
