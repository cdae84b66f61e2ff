/*
 * Runs the login screen: account and password login, OAuth login through the Umeng social SDK for
 * QQ, WeChat and Sina, and entries for registration, password recovery and tourist mode. onCreate
 * sets up the SDK handlers, views and loading dialog before any click can arrive. onClick checks
 * that the network is available before each login path. Password login goes to LoginManager.login,
 * and loginToServer is package-visible so that other classes holding this activity can pass
 * platform identities to LoginManager.oauthLogin. SSO results come back through onActivityResult.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.MyBaseActivity;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.controller.UMSocialService;
import net.bravatra.library.api.LoginManager;
import net.bravatra.library.utils.NetworkUtils;
import net.bravatra.library.utils.StringUtils;
import net.bravatra.library.utils.ToastUtils;

public class Login extends MyBaseActivity implements View.OnClickListener {

	/**
	 * Intent extra key read by Register to tell registration (1) from password recovery (2).
	 */
	public static String LOGIN_INTENT_TYPE = "intentType";

	public static int INTENT_FOR_REGISTER = 1;
	public static int INTENT_FOR_FORGET_PASSWORD = 2; // 忘记密码的标识

	private AutoCompleteTextView usernameInput; // 用户名输入
	private EditText passwordInput; // 密码输入

	private ImageView qqLoginButton;
	private ImageView wxLoginButton;
	private ImageView sinaLoginButton;

	private ImageView touristButton;

	private TextView forgetPasswordText;
	private TextView registerText;

	private String username;
	private String password;

	int loginStatus = -1;
	private IWXAPI wxApi; // 微信api接口
	/**
	 * One service under the "com.umeng.login" descriptor is shared by setup, authorization,
	 * deleteOauth and onActivityResult, so the SSO handlers registered in initSocialSdk are the
	 * ones found later.
	 */
	UMSocialService socialService = com.umeng.socialize.controller.UMServiceFactory
			.getUMSocialService("com.umeng.login");
	Dialog progressDialog;

	/**
	 * The handler gets this activity and receives the tourist message sent from onClick.
	 */
	Handler handler = new LoginHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.pageName = "登录界面";
		// Created with a null app id and used here only for the isWXAppInstalled check in onClick.
		wxApi = WXAPIFactory.createWXAPI(this, null);
		setContentView(R.layout.ui_login);
		// SDK handlers are registered before the views get listeners, so no login tap can reach an
		// unconfigured service.
		initSocialSdk();
		initTitle();
		initViews();
		// Built once and reused by the WeChat and Sina paths.
		initLoadingDialog();
	}

	private void initTitle() {
		setTitle("登录");
	}

	private void initViews() {
		usernameInput = (AutoCompleteTextView) findViewById(R.id.username);
		passwordInput = (EditText) findViewById(R.id.password);
		qqLoginButton = (ImageView) findViewById(R.id.qqLogin);
		wxLoginButton = (ImageView) findViewById(R.id.wxLogin);
		sinaLoginButton = (ImageView) findViewById(R.id.sinaLogin);
		touristButton = (ImageView) findViewById(R.id.tourist);
		forgetPasswordText = (TextView) findViewById(R.id.forgetPassword);
		registerText = (TextView) findViewById(R.id.register);

		qqLoginButton.setOnClickListener(this);
		wxLoginButton.setOnClickListener(this);
		sinaLoginButton.setOnClickListener(this);
		touristButton.setOnClickListener(this);
		forgetPasswordText.setOnClickListener(this);
		registerText.setOnClickListener(this);

	}

	private void initSocialSdk() {
		socialService.getConfig().setSsoHandler(
				new com.umeng.socialize.sso.SinaSsoHandler());
		socialService.getConfig().setSinaCallbackUrl("http://sns.whalecloud.com/sina2/callback");
		com.umeng.socialize.sso.UMQQSsoHandler qqSsoHandler = new com.umeng.socialize.sso.UMQQSsoHandler(
				this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();
		com.umeng.socialize.weixin.controller.UMWXHandler wxHandler = new com.umeng.socialize.weixin.controller.UMWXHandler(
				this, "YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
		// The WeChat handler is set not to use refresh tokens.
		wxHandler.setRefreshTokenAvailable(false);

		// 添加登录微信的处理方法
		wxHandler.addToSocialSDK();
	}

	private void initLoadingDialog() {
		progressDialog = new Dialog(this, R.style.dialog_loading);
		progressDialog.setContentView(R.layout.dialog_loading_2);
		TextView promptText = (TextView) progressDialog
				.findViewById(R.id.prompt);
		promptText.setText("正在登录...");
		// Back and outside touches both close the dialog, so the user can dismiss it while a
		// callback is pending.
		progressDialog.setCanceledOnTouchOutside(true);
		progressDialog.setCancelable(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing before the activity is destroyed releases the dialog's window. Setting the
		// field to null makes the show guards in the login methods skip it afterwards.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// The handler is looked up by request code. A null result means this is not an SSO reply,
		// so it is ignored.
		com.umeng.socialize.sso.UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, intent);

		}
	}

	@Override
	public void onClick(View view) {
		// One intent serves the register and forget-password cases; the other cases leave it
		// unused.
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.btn_login: // 登录
			if (NetworkUtils.isNetworkAvailable(this)) {
				loginWithPassword();
			} else {
				ToastUtils.showToast("网络异常");
			}
			break;

		case R.id.register: // 注册
			// Register and forget-password both open Register, and only the extra differs: 1 or 2.
			intent.putExtra(LOGIN_INTENT_TYPE, INTENT_FOR_REGISTER);
			intent.setClass(this, Register.class);
			startActivity(intent);
			break;
		case R.id.forgetPassword:
			intent.putExtra(LOGIN_INTENT_TYPE, INTENT_FOR_FORGET_PASSWORD);
			intent.setClass(this, Register.class);
			startActivity(intent);
			break;
		case R.id.qqLogin:
			if (NetworkUtils.isNetworkAvailable(this)) {
				loginWithQq();
			} else {
				ToastUtils.showToast("网络异常");
			}
			break;
		case R.id.wxLogin:
			if (NetworkUtils.isNetworkAvailable(this)) {
				// Network is checked first, then whether WeChat is installed; either failure shows
				// its own toast.
				if (wxApi.isWXAppInstalled()) {
					loginWithWeixin();
				} else {
					ToastUtils.showToast("微信尚未安装");
				}
			} else {
				ToastUtils.showToast("网络异常");
			}
			break;

		case R.id.sinaLogin:
			if (NetworkUtils.isNetworkAvailable(this)) {
				loginWithSina();
			} else {
				ToastUtils.showToast("网络异常");
			}
			break;
		case R.id.tourist: // 游客模式
			// Posts an empty message with what = 2 to LoginHandler. Unlike the login paths, this
			// one has no network check.
			handler.sendEmptyMessage(2);
			break;
		default:
			break;
		}
	}

	/**
	 * 通过username和password进行登录
	 */
	private void loginWithPassword() {
		// The username is trimmed and the password is not, so spaces in a password are kept.
		username = usernameInput.getText().toString().trim();
		password = passwordInput.getText().toString();
		LoginManager.getInstance().login(username, password,
				new LoginCallback(this));
	}

	/**
	 * 授权登录的统一入口
	 */
	final void loginToServer(String openId, int loginTypeId, String username,
			String imgUrl) {
		// Each of the three strings passes through StringUtils.nullToEmpty before oauthLogin, and
		// the result goes to LoginStatusCallback.
		LoginManager.getInstance().oauthLogin(StringUtils.nullToEmpty(openId),
				loginTypeId, StringUtils.nullToEmpty(username),
				StringUtils.nullToEmpty(imgUrl), new LoginStatusCallback(this));
	}

	/**
	 * 通过QQ登录
	 */
	private void loginWithQq() {
		// Unlike the WeChat and Sina paths, QQ starts verification without showing the loading
		// dialog.
		socialService.doOauthVerify(this, com.umeng.socialize.bean.SHARE_MEDIA.QQ,
				new QqAuthListener(this));

	}

	/**
	 * 通过微信登录
	 */
	private void loginWithWeixin() {
		// The dialog is shown only if it still exists and is not already visible, so repeated taps
		// do not show it twice.
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}
		// 设置APPID 和 APPKEY
		com.umeng.socialize.weixin.controller.UMWXHandler wxHandler = new com.umeng.socialize.weixin.controller.UMWXHandler(
				this, "YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");

		// 添加登录微信的处理方法
		wxHandler.addToSocialSDK();
		// A fresh UMWXHandler with the same credentials is added on every tap before verification.
		// It does not get setRefreshTokenAvailable(false).
		socialService.doOauthVerify(this, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN,
				new WeChatAuthListener(this));
	}

	/**
	 * 通过微博登录
	 */
	private void loginWithSina() {
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}
		socialService.doOauthVerify(this, com.umeng.socialize.bean.SHARE_MEDIA.SINA,
				new SinaAuthListener(this));
	}

	private void noop() {

	}

	/**
	 * Calls deleteOauth to clear the stored Sina authorization, reporting to LoginDeleteListener.
	 */
	private void fetchSinaProfile() {
		// 获取相关授权信息
		socialService.deleteOauth(this, com.umeng.socialize.bean.SHARE_MEDIA.SINA,
				new LoginDeleteListener(this));
	}

	/**
	 * Same for WeChat, reporting to LoginDeleteResultListener instead.
	 */
	private void fetchWeixinProfile() {
		socialService.deleteOauth(this, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN,
				new LoginDeleteResultListener(this));
	}

}
