package cn.com.ixvemex.kids.common;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Shows chat texts as toasts: each goes out as a broadcast that its receiver, registered on the
 * first call, shows through the helper's appContext.
 */
class ValueHandler {
	static final String ACTION = "cn.com.firstedu.kids.VALUE_TOAST";
	final ChatManager helper;
	private BroadcastReceiver receiver;

	ValueHandler(ChatManager helper) {
		this.helper = helper;
	}

	void show(String text) {
		if (receiver == null) {
			receiver = new ValueToastReceiver(this);
			helper.appContext.registerReceiver(receiver, new IntentFilter(ACTION));
		}
		Intent intent = new Intent(ACTION);
		intent.putExtra("value", text);
		helper.appContext.sendBroadcast(intent, null);
	}
}
