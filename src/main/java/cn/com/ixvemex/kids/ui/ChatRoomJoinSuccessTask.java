/*
 * Completes a successful chat-room join on the UI thread. It closes the progress dialog, looks up
 * the room, titles the screen, then builds the views and loads the messages.
 */
package cn.com.ixvemex.kids.ui;

import android.widget.TextView;

import cn.com.ixvemex.kids.R;

import com.easemob.chat.EMChatManager;
import com.easemob.util.EMLog;

class ChatRoomJoinSuccessTask implements Runnable {

    final ChatRoomJoinCallback callback;

    ChatRoomJoinSuccessTask(ChatRoomJoinCallback callback) {
        this.callback = callback;
    }

    public void run() {
        callback.dialog.dismiss();
        callback.activity.room = EMChatManager.getInstance().getChatRoom(callback.activity.chatId);
        // If the manager has no room for this id, the raw chatId is shown as the title instead of
        // a room name.
        if (callback.activity.room != null) {
            ((TextView) callback.activity.findViewById(R.id.name)).setText(callback.activity.room.getName());
        } else {
            ((TextView) callback.activity.findViewById(R.id.name)).setText(callback.activity.chatId);
        }
        EMLog.d("ChatActivity", "join room success : "
                + (callback.activity.room != null ? callback.activity.room.getName() : callback.activity.chatId));
        // Views are set up before messages are loaded, and both wait until the join has succeeded.
        callback.activity.setupViews();
        callback.activity.loadMessages();
    }

}
