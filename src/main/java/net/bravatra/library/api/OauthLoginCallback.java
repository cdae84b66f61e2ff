/*
 * Handles the server reply to a third-party login. On code 200 it stores the returned uid, access
 * key, hx id and baby ids in UserInfoStore, takes the nickname, face and third-party user id from
 * the values given when the request was made, records the passed login type and notifies the
 * manager's listener of success. Other codes pass the server message to the listener, and JSON
 * that cannot be parsed reports a fixed failure text.
 */
package net.bravatra.library.api;

import android.content.Context;

import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.ixvemex.kids.common.UserInfoStore;

class OauthLoginCallback extends StringCallback {
	final LoginManager manager;
	/**
	 * These request values are kept so they can be stored once the server confirms the login.
	 */
	final int type;
	final String nickname;
	final String face;
	final String oauthUserId;

	OauthLoginCallback(LoginManager manager, Context context, int type,
			String nickname, String face, String oauthUserId) {
		super(context);
		this.manager = manager;
		this.type = type;
		this.nickname = nickname;
		this.face = face;
		this.oauthUserId = oauthUserId;
	}

	@Override
	public void onPreExecute() {
		// The StringCallback hooks called here are empty, so the listener call is the only effect.
		super.onPreExecute();
		if (manager.listener != null) {
			manager.listener.onLoginStart();
		}
	}

	@Override
	public void onError(int code, String msg) {
		// Unlike LoginCallback, this passes the task's own error message to the listener, and no
		// toast is shown.
		if (manager.listener != null) {
			manager.listener.onLoginError(msg);
		}
	}

	@Override
	public void onResponse(String response) {
		super.onResponse(response);
		try {
			JSONObject jsonObject = new JSONObject(response);
			LogUtils.log(jsonObject.toString());
			// A missing code reads as -1 and is treated as a failure.
			int code = jsonObject.optInt("code", -1);

			if (code == 200) {
				String uid = jsonObject.optJSONObject("data").optString("uid","");
				String accessKey = jsonObject.optJSONObject("data").optString("access_key","");
				String hxId = jsonObject.optJSONObject("data").optString("hx_id", "");
				String babyId = jsonObject.optJSONObject("data").optString("baby_id","");
                String other_baby_id=jsonObject.optJSONObject("data").optString("other_baby_id","");
                String default_id=jsonObject.optJSONObject("data").optString("default_id","");
				UserInfoStore.getInstance().setUid(
						StringUtils.nullToEmpty(uid));
				UserInfoStore.getInstance().setAccessKey(
						StringUtils.nullToEmpty(accessKey));
				UserInfoStore.getInstance().setHxId(
						StringUtils.nullToEmpty(hxId));
				// The type is whatever the caller passed to oauthLogin, whereas the phone login
				// records 0.
				UserInfoStore.getInstance().setLoginType(type);

				UserInfoStore.getInstance().setNickname(
						StringUtils.nullToEmpty(nickname));
				UserInfoStore.getInstance().setFace(
						StringUtils.nullToEmpty(face));
				UserInfoStore.getInstance().setOauthUserId(
						StringUtils.nullToEmpty(oauthUserId));
				UserInfoStore.getInstance().setBabyId(
						StringUtils.nullToEmpty(babyId));
                UserInfoStore.getInstance().setOtherBabyId(
                        StringUtils.nullToEmpty(other_baby_id));
                UserInfoStore.getInstance().setDefaultId(
                        StringUtils.nullToEmpty(default_id));
				if (manager.listener != null) {
					manager.listener.onLoginSuccess();
				}
			} else {
				if (manager.listener != null) {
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
