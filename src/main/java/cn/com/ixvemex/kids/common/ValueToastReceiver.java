/*
 * Broadcast receiver that shows the intent's "value" string extra as a short toast. It uses the
 * owning handler's helper application context; the context passed to onReceive is not used.
 */
package cn.com.ixvemex.kids.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class ValueToastReceiver extends BroadcastReceiver {
	final ValueHandler owner;

	ValueToastReceiver(ValueHandler handler) {
		this.owner=handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Toast.makeText(this.owner.helper.appContext,intent.getStringExtra("value"),Toast.LENGTH_SHORT).show();
	
	}
}
