/*
 * Shows a loading dialog on PersonMessage while a refresh request runs and closes it on reply or
 * error. On code 200 it refreshes the adapter and clears selectedIds; other codes show nothing.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.AndroidUtils;
import net.bravatra.library.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class MessageRefreshCallback extends StringCallback {
	MessageRefreshCallback(PersonMessage message, Context context) {
		super(context);
		this.message = message;
	}

	final PersonMessage message;

	/**
	 * The base onPreExecute is not called here.
	 */
	@Override
	public void onPreExecute() {
		message.pendingDialog = AndroidUtils
				.createLoadingDialog(message);
		message.pendingDialog.show();

	}

	@Override
	public void onResponse(String result) {
		if (message.pendingDialog != null
				&& message.pendingDialog.isShowing()) {
		}
		// Runs for every reply, whatever the check above finds; it needs the pendingDialog that
		// onPreExecute set.
		message.pendingDialog.dismiss();

		JSONObject resultObject;
		try {
			resultObject = new JSONObject(result);
			LogUtils.log("******  " + resultObject.toString(), new Object[0]);
			if (resultObject.optInt("code", -1) == 200) {

				message.adapter.notifyDataSetChanged();
			    message.selectedIds = "";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(int errCode, String errMsg) {
		super.onError(errCode, errMsg);
		if (message.pendingDialog != null
				&& message.pendingDialog.isShowing()) {
			message.pendingDialog.dismiss();
		}
	}

}
