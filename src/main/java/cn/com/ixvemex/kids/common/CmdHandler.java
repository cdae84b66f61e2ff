package cn.com.ixvemex.kids.common;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Shows chat texts as toasts: each goes out as a broadcast that its receiver, registered on the
 * first call, shows through the helper's appContext.
 */
class CmdHandler {
	static final String ACTION = "cn.com.firstedu.kids.CMD_TOAST";
	final ChatManager helper;
	private BroadcastReceiver receiver;

	CmdHandler(ChatManager helper) {
		this.helper = helper;
	}

	void show(String text) {
		if (receiver == null) {
			receiver = new CmdToastReceiver(this);
			helper.appContext.registerReceiver(receiver, new IntentFilter(ACTION));
		}
		Intent intent = new Intent(ACTION);
		intent.putExtra("cmd_value", text);
		helper.appContext.sendBroadcast(intent, null);
	}
}
