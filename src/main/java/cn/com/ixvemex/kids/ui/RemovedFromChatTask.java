/*
 * Runs when contacts are removed. If the open chat screen is talking to one of the removed
 * usernames, it toasts that name with the removed notice and closes the chat. Otherwise it does
 * nothing.
 */
package cn.com.ixvemex.kids.ui;

import android.widget.Toast;

import cn.com.ixvemex.kids.R;

import java.util.List;

class RemovedFromChatTask implements Runnable {
    final Main.ContactEventListener listener;
    final List usernames;

    RemovedFromChatTask(Main.ContactEventListener listener, List usernames) {
        this.listener = listener;
        this.usernames = usernames;
    }

    @Override
    public void run() {
        String st7 = listener.main.getResources().getString(R.string.have_you_removed);
        // activityInstance is a static field on ChatActivity, and null means no chat screen is
        // open.
        if (ChatActivity.activityInstance == null
                || !usernames.contains(ChatActivity.activityInstance
                .getToChatUsername())) {
            return;
        }
        // A duration of 0 equals Toast.LENGTH_SHORT.
        Toast.makeText(listener.main,
                ChatActivity.activityInstance.getToChatUsername()
                        + st7, 0).show();
        ChatActivity.activityInstance.finish();
    }
}
