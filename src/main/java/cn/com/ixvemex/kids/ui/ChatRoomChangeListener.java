/*
 * Closes the chat screen when the room it shows is destroyed or when the current user is kicked
 * from that room. Events for other rooms are ignored, and so are join and exit events.
 */
package cn.com.ixvemex.kids.ui;

import com.easemob.EMChatRoomChangeListener;
import com.easemob.chat.EMChatManager;

class ChatRoomChangeListener implements EMChatRoomChangeListener {

    final ChatActivity activity;

    ChatRoomChangeListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChatRoomDestroyed(String roomId, String roomName) {
        if (roomId.equals(activity.chatId)) {
            activity.finish();
        }
    }

    @Override
    public void onMemberJoined(String roomId, String participant) {
    }

    @Override
    public void onMemberExited(String roomId, String roomName, String participant) {

    }

    @Override
    public void onMemberKicked(String roomId, String roomName, String participant) {
        if (roomId.equals(activity.chatId)) {
            String curUser = EMChatManager.getInstance().getCurrentUser();
            // Only a kick of the signed-in user matters here. The room is left explicitly before
            // the screen closes, while kicks of other participants leave the screen open.
            if (curUser.equals(participant)) {
                EMChatManager.getInstance().leaveChatRoom(activity.chatId);
                activity.finish();
            }
        }
    }

}
