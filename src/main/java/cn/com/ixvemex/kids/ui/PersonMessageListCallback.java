/*
 * Loads the message centre list. The reply is logged. On code 200 its data field is parsed by
 * fastjson into PersonMessageInfo; its getData result becomes messageList, and then initList
 * builds the list. Other codes toast the server's message.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import net.bravatra.library.entity.PersonMessageInfo;
import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

// 消息中心 数据
class PersonMessageListCallback extends StringCallback {
	PersonMessageListCallback(PersonMessage message, Context context) {
		super(context);
		this.message = message;
	}

	final PersonMessage message;

	/**
	 * No loading dialog is shown, and the base onPreExecute is not called.
	 */
	@Override
	public void onPreExecute() {

	}

	@Override
	public void onResponse(String result) {
		JSONObject resultObject;
		try {
			resultObject = new JSONObject(result);
			LogUtils.log("******  " + resultObject.toString(), new Object[0]);
			if (resultObject.optInt("code", -1) == 200) {
				message.messageInfo = JSON.parseObject(
						resultObject.optString("data"),
						PersonMessageInfo.class);
				message.messageList = message.messageInfo.getData();
				message.initList();
			} else {
				ToastUtils.showToast(resultObject
						.optString("message", ""));
			}
		} catch (JSONException e) {
			// An unparsable reply only prints a trace and leaves messageList as it was.
			e.printStackTrace();
		}
	}

	@Override
	public void onError(int errCode, String errMsg) {
		super.onError(errCode, errMsg);
	}

}
