/*
 * Handles the server reply to a phone and password login. It parses the JSON, and when the code is
 * 200 it copies the account and baby identifiers from the data object into UserInfoStore, records
 * login type 0 and tells the manager's listener of success. Any other code reports the server's
 * message, and JSON that cannot be parsed or a transport error reports a fixed failure text. The
 * listener is read from the manager each time a callback fires, not captured at construction.
 */
package net.bravatra.library.api;

import android.content.Context;

import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.ixvemex.kids.common.UserInfoStore;

class LoginCallback extends StringCallback {
	final LoginManager manager;

	LoginCallback(LoginManager manager, Context context) {
		super(context);
		this.manager = manager;
	}

	@Override
	public void onPreExecute() {
		if (manager.listener != null) {
			manager.listener.onLoginStart();
		}
	}

	/**
	 * Replaces StringCallback's toast: the code and message are dropped, and the listener gets a
	 * fixed failure text instead.
	 */
	@Override
	public void onError(int code, String msg) {
		if (manager.listener != null) {
			manager.listener.onLoginError("登录失败");
		}
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			LogUtils.log(jsonObject.toString());
			// A missing or non-numeric code yields -1, which falls to the error branch.
			int code = jsonObject.optInt("code", -1);

			if (code == 200) {
				LogUtils.log("登录返回的数据"+jsonObject);
				// Each field falls back to an empty string when it is absent from data.
				String uid = jsonObject.optJSONObject("data").optString("uid","");
				String accessKey = jsonObject.optJSONObject("data").optString("access_key","");
				String hxId = jsonObject.optJSONObject("data").optString("hx_id", "");
				String face = jsonObject.optJSONObject("data").optString("face", "");
				String nickname = jsonObject.optJSONObject("data").optString("nickname", "");
				String babyId = jsonObject.optJSONObject("data").optString("baby_id","");
                String other_baby_id=jsonObject.optJSONObject("data").optString("other_baby_id","");
                String default_id=jsonObject.optJSONObject("data").optString("default_id","");

				UserInfoStore.getInstance().setUid(
						StringUtils.nullToEmpty(uid));
				UserInfoStore.getInstance().setAccessKey(
						StringUtils.nullToEmpty(accessKey));

				UserInfoStore.getInstance().setHxId(
						StringUtils.nullToEmpty(hxId));

				UserInfoStore.getInstance().setNickname(
						StringUtils.nullToEmpty(nickname));

				UserInfoStore.getInstance().setFace(
						StringUtils.nullToEmpty(face));

				UserInfoStore.getInstance().setBabyId(
						StringUtils.nullToEmpty(babyId));
                UserInfoStore.getInstance().setOtherBabyId(
                        StringUtils.nullToEmpty(other_baby_id));
                UserInfoStore.getInstance().setDefaultId(
                        StringUtils.nullToEmpty(default_id));
				// 记录登录类型：0-普通登录
				UserInfoStore.getInstance().setLoginType(0);

				if (manager.listener != null) {
					manager.listener.onLoginSuccess();
				}
			} else {
				if (manager.listener != null) {
					// An absent message gives the listener an empty string.
					manager.listener.onLoginError(jsonObject.optString("message",""));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (manager.listener != null) {
				manager.listener.onLoginError("登录失败");
			}
		}
	}
}
