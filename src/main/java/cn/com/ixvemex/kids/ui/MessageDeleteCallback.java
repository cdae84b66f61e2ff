/*
 * Handles the reply to deleting messages. On code 200 it clears the right button's background,
 * sets its label back to 编辑 and refreshes the adapter; other codes toast the server's message.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

// 删除消息
class MessageDeleteCallback extends StringCallback {

	MessageDeleteCallback(PersonMessage message, Context context) {
		super(context);
		this.message = message;
	}

	final PersonMessage message;

	@Override
	public void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	public void onResponse(String result) {
		JSONObject resultObject;
		try {
			resultObject = new JSONObject(result);
			if (resultObject.optInt("code", -1) == 200) {
				message.rightButton.setBackgroundDrawable(null);
				message.rightButton.setText("编辑");
				message.adapter.notifyDataSetChanged();
			} else {
				ToastUtils.showToast(resultObject
						.optString("message", ""));
			}
		} catch (JSONException e) {
			// A reply that is not JSON is only traced. Items the listeners already removed locally
			// stay removed.
			e.printStackTrace();
		}
	}

	@Override
	public void onError(int errCode, String errMsg) {
		super.onError(errCode, errMsg);
	}

}
