/*
 * Swaps the chat input bar between its active and normal backgrounds as the field gains or loses
 * focus.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

import cn.com.ixvemex.kids.R;

class ChatInputFocusListener implements View.OnFocusChangeListener {

    final ChatActivity activity;

    ChatInputFocusListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.inputBar.setBackgroundResource(R.drawable.input_bar_bg_active);
        } else {
            activity.inputBar.setBackgroundResource(R.drawable.input_bar_bg_normal);
        }
    }

}
