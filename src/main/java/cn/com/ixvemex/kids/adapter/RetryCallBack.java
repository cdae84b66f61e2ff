/*
 * After a retried send, passes both success and failure to adapter.updateMessageStatus with the
 * stored message and holder. Progress callbacks are ignored.
 */
package cn.com.ixvemex.kids.adapter;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

class RetryCallBack implements EMCallBack {
	final ChatMessageAdapter adapter;
	final EMMessage message;
	final ChatMessageAdapter.MessageViewHolder holder;

	RetryCallBack(ChatMessageAdapter adapter, EMMessage message,
			ChatMessageAdapter.MessageViewHolder holder) {
		this.adapter = adapter;
		this.message = message;
		this.holder = holder;
	}

	@Override
	public void onSuccess() {
		adapter.updateMessageStatus(message, holder);
	}

	@Override
	public void onError(int code, String message) {
		// The parameter named message shadows the field, so this.message is needed to pass the
		// EMMessage.
		adapter.updateMessageStatus(this.message, holder);
	}

	@Override
	public void onProgress(int percent, String status) {
	}
}
