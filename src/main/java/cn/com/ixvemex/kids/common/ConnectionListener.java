/*
 * Chat connection listener for an activity. Connect events are ignored, and each disconnect posts
 * a ConnectionConflictTask carrying the error code to the activity's UI thread.
 */
package cn.com.ixvemex.kids.common;

import com.easemob.EMConnectionListener;

class ConnectionListener implements EMConnectionListener{
	final MyBaseActivity owner;

	ConnectionListener(MyBaseActivity activity) {
		this.owner=activity;
	}

	@Override
	public void onConnected() {
		
	}

	@Override
	public void onDisconnected(int errorCode) {
		   owner.runOnUiThread(new ConnectionConflictTask(this,errorCode));
	}
}
