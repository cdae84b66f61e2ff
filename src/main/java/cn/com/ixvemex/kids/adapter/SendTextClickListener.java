/*
 * Sends the stored text through the ChatActivity when tapped. adapter.chatActivity must be a
 * ChatActivity, or the cast throws ClassCastException.
 */
package cn.com.ixvemex.kids.adapter;

import android.view.View;

import cn.com.ixvemex.kids.ui.ChatActivity;

class SendTextClickListener implements View.OnClickListener {
	final ChatMessageAdapter adapter;
	final String text;

	SendTextClickListener(ChatMessageAdapter adapter, String text) {
		this.adapter = adapter;
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		((ChatActivity) adapter.chatActivity).sendText(text);
	}
}
