/*
 * Wraps a caller's chat callback. On success it first clears the in-memory contact list and the
 * model's session, then notifies the caller. Errors and progress pass straight through, and a null
 * callback is allowed.
 */
package cn.com.ixvemex.kids.common;

import com.easemob.EMCallBack;

import java.util.Map;

import net.bravatra.library.domain.User;

class LoginCallback implements EMCallBack
{
	final ChatManager owner;
	final EMCallBack callback;

	LoginCallback(ChatManager manager, EMCallBack c) {
		this.owner=manager;
		this.callback=c;
	}

	@Override
	public void onSuccess() {
		// The cast makes null select the Map-typed setContactList.
		owner.setContactList((Map<String,User>)null);
		owner.getModel().clearSession();
		if(callback!=null)
			callback.onSuccess();
	}

	@Override
	public void onError(int code, String message) {
		if(callback!=null){
			callback.onError(code, message);
		}
	}

	@Override
	public void onProgress(int progress, String status) {
		if(callback!=null){
			callback.onProgress(progress, status);
		}
	}
}
