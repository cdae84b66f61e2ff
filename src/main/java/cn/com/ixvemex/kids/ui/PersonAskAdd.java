/*
 * Loads the page named by the ASK_URL intent extra in a WebView with JavaScript, DOM storage and
 * file and content access enabled, and exposes AskJsBridge to page scripts under the name
 * updateForAndroid. A cancellable loading dialog is shown in onCreate and again for each in-page
 * navigation, then dismissed when a page finishes or fails. After each page finishes on one of two
 * fixed hosts, the page's userInfo function is called with the user id, the key and "android". On
 * destroy the load is stopped, and HomeAsk's static WebView, if present, is reloaded with this
 * user's ask index URL.
 */
package cn.com.ixvemex.kids.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.MyBaseActivity;
import cn.com.ixvemex.kids.common.UserInfoStore;
import cn.com.ixvemex.kids.fragment.HomeAsk;

/**
 * 提交新问题
 * 
 */
@SuppressLint("SetJavaScriptEnabled")
public class PersonAskAdd extends MyBaseActivity {
	private WebView webView;
	Dialog loadingDialog;
	String userId;
	String userKey;
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName = "提交问题页";

		setSubContentView(R.layout.ui_home_page_web);

		userId = UserInfoStore.getInstance().getUserId();
		userKey = UserInfoStore.getInstance().getUserKey();

		setupTitle();
		bindViews();

		String url = "http://cms.app.example/index.php/ask/ask_add/uid/" + userId;
		// The dialog must exist before configureWebView runs, because the client callbacks call
		// loadingDialog.isShowing() without a null check.
		showLoadingDialog();

		// This runs after setupTitle, so the ASK_TITLE extra replaces the fixed title. The page
		// actually loaded comes from the ASK_URL extra.
		setTitle(getIntent().getStringExtra("ASK_TITLE"));
		configureWebView(getIntent().getStringExtra("ASK_URL"));
	}

	private void setupTitle() {
		setTitle("提交新问题");
	}

	private void bindViews() {
		webView = (WebView) findViewById(R.id.webView);
	}

	/**
	 * A back press or an outside tap cancels the dialog. AskWebViewClient shows it again on each
	 * in-page navigation.
	 */
	private void showLoadingDialog() {
		loadingDialog = new Dialog(PersonAskAdd.this, R.style.dialog_loading);
		loadingDialog.setContentView(R.layout.dialog_loading_2);
		TextView loadingTitle = (TextView) loadingDialog
				.findViewById(R.id.prompt);
		loadingTitle.setText("正在载入...");
		loadingDialog.setCanceledOnTouchOutside(true);
		loadingDialog.setCancelable(true);
		loadingDialog.show();
	}

	/**
	 * Settings are applied before the clients and the bridge are attached. History is then cleared
	 * and the URL is loaded. AskJsBridge becomes reachable from page scripts as
	 * window.updateForAndroid.
	 */
	private void configureWebView(String url) {
		webView.canGoBackOrForward(10);
		WebSettings webSettings = webView.getSettings();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		if (Build.VERSION.SDK_INT >= 11) {
			webView.getSettings().setAllowContentAccess(true);
		}
		webView.setSaveEnabled(false);
		webSettings.setAllowFileAccess(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setDomStorageEnabled(true);

		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new AskWebViewClient());
		webView.clearHistory();
		webView.addJavascriptInterface(new AskJsBridge(PersonAskAdd.this), "updateForAndroid");
		webView.loadUrl(url);
	}

	private class AskWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Keeps every navigation inside this WebView by loading the URL itself and returning
			// true. It also re-shows the loading dialog if that dialog had been dismissed.
			view.loadUrl(url);
			if (loadingDialog != null && !loadingDialog.isShowing()) {
				loadingDialog.show();
			}
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			/** 向H5界面传递用户id和key */
			StringBuilder str=new StringBuilder();
			str.append("'");
			str.append(userId);
			str.append("'");
			str.append(",");
			str.append("'");
			str.append(userKey);
			str.append("'");
			str.append(",");
			str.append("'");
			str.append("android");
			str.append("'");
			// The call is made only when the finished URL's host passes isTrustedHost.
			if (webView != null && isTrustedHost(url)) 
				webView.loadUrl("javascript:userInfo(" + str.toString() + ")");
			
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}

	private static boolean isTrustedHost(String url) {
		// Returns true only when the URL's host exactly equals one of the two fixed CMS hosts. A
		// null URL, or a URL without a host, gives a null host and therefore false.
		String host = url == null ? null : Uri.parse(url).getHost();
		return "cms.app.example".equals(host)
				|| "cms.parentapp.example".equals(host);
	}

	final void showErrorDialog() {
		// The cancel button calls onBackPressed and then dismisses; the confirm button only
		// dismisses. Outside taps and the back key are ignored while the dialog is shown.
		final Dialog dialog = new Dialog(PersonAskAdd.this, R.style.dialog);
		dialog.setContentView(R.layout.dialog);
		TextView btn1 = (TextView) dialog.findViewById(R.id.title);
		btn1.setText("温馨提示");
		TextView btn2 = (TextView) dialog.findViewById(R.id.hint);
		btn2.setText("问题提交失败");
		((TextView) dialog.findViewById(R.id.hint))
				.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

		// 取消按钮：返回并关闭dialog
		dialog.findViewById(R.id.cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						onBackPressed();
						dialog.dismiss();
					}
				});
		// 确定按钮：关闭dialog
		dialog.findViewById(R.id.confirm).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any load in progress and drops the reference. If HomeAsk's static WebView still
		// exists, it is reloaded with the index URL carrying this user's id and key.
		if (webView != null) {
			webView.stopLoading();
		}
		webView = null;
		if (HomeAsk.webView!=null) {
			String url = "http://cms.parentapp.example/index.php/ask/index/uid/"
					+ userId + "/key/" + userKey;
			HomeAsk.webView.loadUrl(url);
		}

	}

}
