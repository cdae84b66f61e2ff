/*
 * Collapses the chat input panels whenever the watched view is touched. The keyboard panel stays
 * shown and the emoji, more and extra panels are hidden.
 */
package cn.com.ixvemex.kids.ui;

import android.view.MotionEvent;
import android.view.View;

class ChatTouchListener implements View.OnTouchListener {

    final ChatActivity activity;

    ChatTouchListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideInputPanels();
        activity.emojiLayout.setVisibility(View.GONE);
        activity.keyboardLayout.setVisibility(View.VISIBLE);
        activity.recordLayout.setVisibility(View.INVISIBLE);
        activity.moreLayout.setVisibility(View.GONE);
        activity.extraLayout.setVisibility(View.GONE);
        // Returning false leaves the touch unconsumed, so the view still receives and handles the
        // event itself.
        return false;
    }

}
