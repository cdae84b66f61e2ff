/*
 * On message 0, clears the stored username and password, opens Login and finishes PersonSetting;
 * other messages are ignored.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.com.ixvemex.kids.common.BaseApplication;

class LogoutHandler extends Handler {
	LogoutHandler(PersonSetting setting) {
		this.setting = setting;
	}

	final PersonSetting setting;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			BaseApplication.getInstance().setUsername(null);
			BaseApplication.getInstance().setPassword(null);
			Intent intent = new Intent(setting, Login.class);
			// NEW_TASK with CLEAR_TASK removes every activity of the old task, so Back cannot
			// return to logged-in screens.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			setting.startActivity(intent);
			setting.finish();
			break;
		default:
			break;
		}
	}
}
