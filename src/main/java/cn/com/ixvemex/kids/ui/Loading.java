/*
 * Splash screen: it shows the background and the version name, stores the device ID and the
 * manifest's channel in UserInfoStore, and loads a web page in a hidden WebView when a network is
 * available. After splashDelayMs, LoadingStartTask is posted. openHome then sends a first launch
 * to Guide; otherwise it auto-logs in by the stored login mode. The login outcome goes to the
 * listener objects or to handler.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.UserInfoStore;

import net.bravatra.library.api.LoginManager;
import net.bravatra.library.utils.AppUtils;
import net.bravatra.library.utils.NetworkUtils;

/**
 * 启动页面
 */
public final class Loading extends Activity {
	private WebView webView;// 加载web img
	private ImageView loadingImage; // 加载启动图片
	private TextView versionView;// 显示版本号
	/**
	 * Delay in milliseconds before LoadingStartTask runs.
	 */
	private int splashDelayMs = 3000;
	private String accountId;//用户id
	private String accountToken;//用户token
	private final int startMode = 1;
	/**
	 * Used as a switch case label, so it has to stay a compile-time constant.
	 */
	private final int defaultMode = 0;// 表示默认模式
	String pendingUrl;
	String channel = ""; // # 本app 渠道
	/**
	 * Gets message 0 when the stored login mode matches no known case.
	 */
	Handler handler = new LoadingHandler(this);
	private final Handler splashHandler = new Handler();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_loading);

		// Turns on debug logging in the social and analytics libraries.
		com.umeng.socialize.utils.Log.LOG = true;
		com.umeng.analytics.MobclickAgent.setDebugMode(true);

		((ImageView) findViewById(R.id.iv_loading)).setImageResource(R.drawable.loading_bg);
		webView = (WebView) findViewById(R.id.wv_loading);

		ImageView image_360_logo = (ImageView) findViewById(R.id.publish_360);

		((TextView) findViewById(R.id.ver)).setText(AppUtils.getVersionName(this));

		// 设置deviceId
		TelephonyManager tm = (TelephonyManager) getBaseContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// 获取设备ID号
		String deviceId = tm.getDeviceId();
		UserInfoStore.getInstance().setDeviceId(deviceId);

		ApplicationInfo appInfo = null;
		try {
			appInfo = this.getPackageManager().getApplicationInfo(
					getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The channel comes from the manifest meta-data key "UMENG_CHANNEL".
		channel = appInfo.metaData.getString("UMENG_CHANNEL");
		// 设置渠道
		UserInfoStore.getInstance().setChannel(channel);

		// The extra logo is shown only for channel "a01".
		if ("a01".equals(channel)) {
			image_360_logo.setVisibility(View.VISIBLE);
		} else {
			image_360_logo.setVisibility(View.GONE);
		}

		// Hidden until ScenarioWebViewClient.onPageFinished shows it; offline it stays hidden.
		webView.setVisibility(View.GONE);
		if (NetworkUtils.isNetworkAvailable(Loading.this))
			loadWebPage("http://cms.sampleapp.example/Scenario/index");

		// 显示启动页的时间，在这个时间内去加载home功能
		splashHandler.postDelayed(new LoadingStartTask(this),splashDelayMs);

	}

	/**
	 * 启动页结束后跳转
	 */
	final void openHome() {

		// 如果是第一次，导航页面，否则不需要导航页面

		Intent intent = new Intent();
		// Clears any activities above an existing Guide instance in the task.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// Only the first-launch path finishes here. Otherwise the login callbacks decide what
		// opens next.
		if (UserInfoStore.getInstance().isFirstLaunch()) {
			intent.setClass(Loading.this, Guide.class);
			startActivity(intent);
			finish();

		} else {
			autoLogin();
		}
	}


	// 自动登陆
	private void autoLogin() {
		// Mode 0 logs in with the stored account ID and token. Modes 1 to 3 use the stored OAuth
		// values and pass the mode along. Any other value sends message 0 to handler.
		int mode = UserInfoStore.getInstance().getLoginMode();
		// 按登录方式自动登陆
		switch (mode) {
		case defaultMode:
			accountId = UserInfoStore.getInstance().getAccountId();
			accountToken = UserInfoStore.getInstance().getAccountToken();
			LoginManager.getInstance().login(accountId, accountToken, new LoadingLoginListener(Loading.this));
			break;
		case 1:
		case 2:
		case 3:
			String oas_id = UserInfoStore.getInstance().getOauthId();
			String oas_token = UserInfoStore.getInstance().getOauthToken();
			String oas_secret = UserInfoStore.getInstance().getOauthSecret();
			LoginManager.getInstance().oauthLogin(oas_id, mode, oas_token, oas_secret,new LoadingLoginCallback(Loading.this));
			break;
		default:
			handler.sendEmptyMessage(0);
			break;
		}
	}


	private void loadWebPage(final String url) {

		webView.getSettings().setJavaScriptEnabled(true);

		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		// setAllowContentAccess exists only from API level 11.
		if (Build.VERSION.SDK_INT >= 11) {
			webView.getSettings().setAllowContentAccess(false);
		}

		webView.getSettings().setAllowFileAccess(false);

		webView.getSettings().setPluginState(WebSettings.PluginState.ON);

		webView.getSettings().setUseWideViewPort(true);

		webView.getSettings().setLoadWithOverviewMode(true);

		webView.getSettings().setDomStorageEnabled(true);

		webView.setWebChromeClient(new WebChromeClient());

		webView.setWebViewClient(new ScenarioWebViewClient());

		// Drops any earlier history before loading the new URL.
		webView.clearHistory();

		webView.loadUrl(url);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		// Removes the pending LoadingStartTask, so it cannot run after the activity is destroyed.
		splashHandler.removeCallbacksAndMessages(null);

		// Stops and releases the WebView before the field is cleared.
		if (webView != null) {
			webView.stopLoading();
			webView.clearCache(true);
			webView.removeAllViews();
			webView.destroy();
		}
		webView = null;
	}

	class ScenarioWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Only http and https links are loaded in place. Returning true for every link means
			// other schemes are dropped, not passed to another app.
			if (isWebUrl(url)) {
				view.loadUrl(url);
			}
			return true;
		}

		private boolean isWebUrl(String url) {
			if (url == null) {
				return false;
			}
			String scheme = Uri.parse(url).getScheme();
			return "http".equalsIgnoreCase(scheme)
					|| "https".equalsIgnoreCase(scheme);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// The page is revealed only after it has fully loaded.
			webView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onReceivedSslError(WebView view,
				SslErrorHandler handler, SslError error) {
			// The default handling cancels the load, and the view is hidden again.
			super.onReceivedSslError(view, handler, error);
			webView.setVisibility(View.GONE);
		}
	}

}
