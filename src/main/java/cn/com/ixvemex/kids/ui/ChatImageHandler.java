/*
 * Shows the drawable at index msg.what of the activity's drawables array in its image view.
 * Senders must keep what within the array's bounds.
 */
package cn.com.ixvemex.kids.ui;

import android.os.Handler;
import android.os.Message;

class ChatImageHandler extends Handler {
    final ChatActivity activity;

    ChatImageHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        activity.imageView.setImageDrawable(activity.drawables[message.what]);
    }
}
