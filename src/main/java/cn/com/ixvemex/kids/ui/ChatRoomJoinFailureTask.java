/*
 * Dismisses the join progress dialog after a failed chat-room join.
 */
package cn.com.ixvemex.kids.ui;

class ChatRoomJoinFailureTask implements Runnable {

    final ChatRoomJoinCallback callback;

    ChatRoomJoinFailureTask(ChatRoomJoinCallback callback) {
        this.callback = callback;
    }

    public void run() {
        callback.dialog.dismiss();
    }

}
