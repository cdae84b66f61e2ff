/*
 * Handles a tap on the chat text field. It switches the input bar to its active background, shows
 * the keyboard panel and hides the emoji, record, more and extra panels.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

import cn.com.ixvemex.kids.R;

class ChatInputClickListener implements View.OnClickListener {

    final ChatActivity activity;

    ChatInputClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
		// 点击文字输入框
        activity.inputBar.setBackgroundResource(R.drawable.input_bar_bg_active);
        activity.emojiLayout.setVisibility(View.GONE);
        activity.keyboardLayout.setVisibility(View.VISIBLE);
        // The record panel is made INVISIBLE rather than GONE, so it keeps its space in the layout
        // while hidden.
        activity.recordLayout.setVisibility(View.INVISIBLE);
        activity.moreLayout.setVisibility(View.GONE);
        activity.extraLayout.setVisibility(View.GONE);
    }

}
