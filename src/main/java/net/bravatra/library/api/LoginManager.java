/*
 * Process-wide entry point for signing in, created lazily around the application context. login
 * checks the phone and password locally, stores them in UserInfoStore and sends the request with a
 * LoginCallback. oauthLogin sends a third-party login with an OauthLoginCallback. Both replace the
 * shared listener, which the callbacks read through the manager, so a reply to an earlier call
 * notifies whichever listener was set last.
 */
package net.bravatra.library.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.com.ixvemex.kids.common.BaseApplication;
import cn.com.ixvemex.kids.common.UserInfoStore;
import cn.com.ixvemex.kids.ui.Login;
import cn.com.firstedu.kids.R;

import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.ToastUtils;

/**
 * 用于登录
 */
public class LoginManager {
	private static LoginManager instance;

	// variables
	private Context context;
	private String phone;
	private String password;
	LoginListener listener;

	public interface LoginListener {
		void onLoginStart();

		void onLoginSuccess();

		void onLoginError(String msg);
	}

	private LoginManager(Context context) {
		this.context = context;
	}

	public static synchronized LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager(BaseApplication.getInstance());
		}
		return instance;
	}

	/**
	 * 使用手机号和密码登录
	 */
	public void login(String phone, String password, LoginListener loginListener) {
		listener = loginListener;
		this.phone = phone;
		this.password = password;
		// A phone that is null or not exactly 11 characters only shows a toast; the listener is
		// not called and no request is sent.
		if (this.phone == null || this.phone.length() != 11) {
			ToastUtils.showToast(R.string.hint_invalid_phone);
		} else if (this.password.equals("")) {
			if (listener != null) {
				listener.onLoginError("账号或密码错误");
			}
		} else {
			// 保存用户名与密码
			UserInfoStore.getInstance().setUsername(phone);
			UserInfoStore.getInstance().setPassword(password);

			Api.login(context, new LoginCallback(this, context), this.phone,
					this.password);
		}
	}

	/**
	 * 使用第三方登录
	 */
	public void oauthLogin(String oauthUserId, int type, String nickname,
			String face, LoginListener loginListener) {
		if (LogUtils.debug) {
			String msg = "oauth_user_id: " + oauthUserId + "\noauth_type: "
					+ type + "\nnickname: " + nickname + "\nface: " + face;
		}
		this.listener = loginListener;
		Api.oauthLogin(context, oauthUserId, type, nickname, face,
				new OauthLoginCallback(this, context, type, nickname, face,
						oauthUserId));
	}

	/**
	 * 处理登录session超时问题
	 */
	public static void handleLoginTimeout(final Activity activity, String msg) {
		// Acts only on this exact message. CLEAR_TOP brings back a login screen already in the
		// task and clears the activities above it, and the calling activity is then finished.
		if ("登录超时".equals(msg)) {
			Intent intent = new Intent(activity, Login.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
