/*
 * Broadcast receiver that shows the intent's "cmd_value" string extra as a short toast. It uses
 * the owning handler's helper application context, not the context passed to onReceive.
 */
package cn.com.ixvemex.kids.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class CmdToastReceiver extends BroadcastReceiver{
	final CmdHandler owner;

	CmdToastReceiver(CmdHandler handler) {
		this.owner=handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Toast.makeText(this.owner.helper.appContext,intent.getStringExtra("cmd_value"),Toast.LENGTH_SHORT).show();
	
	}
}
