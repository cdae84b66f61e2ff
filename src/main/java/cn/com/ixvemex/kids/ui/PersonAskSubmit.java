/*
 * Shows the page named by the ASK_URL intent extra in a WebView, with the ASK_TITLE extra as the
 * screen title. A cancellable loading dialog is created and shown before the WebView is
 * configured, shown again on each in-page navigation, and dismissed when a page finishes or fails.
 * Navigation is kept inside the WebView except for two URL patterns, which are logged and handed
 * back to the base client. No JavaScript interface is added and no user data is passed to the
 * page.
 */
package cn.com.ixvemex.kids.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.MyBaseActivity;
import cn.com.ixvemex.kids.common.UserInfoStore;

import net.bravatra.library.utils.LogUtils;

/**
 * 提交新问题
 * 
 */
@SuppressLint("SetJavaScriptEnabled")
public class PersonAskSubmit extends MyBaseActivity {
	private WebView webView;
	Dialog loadingDialog;
	String userId;
	String userKey;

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
		// This must run before configureWebView, because the client callbacks use loadingDialog
		// without a null check.
		showLoadingDialog();

		setTitle(getIntent().getStringExtra("ASK_TITLE"));
		configureWebView(getIntent().getStringExtra("ASK_URL"));
	}

	private void setupTitle() {
		setTitle("提交新问题");
	}

	private void bindViews() {
		webView = (WebView) findViewById(R.id.webView);
	}

	private void showLoadingDialog() {
		loadingDialog = new Dialog(PersonAskSubmit.this, R.style.dialog_loading);
		loadingDialog.setContentView(R.layout.dialog_loading_2);
		TextView loadingTitle = (TextView) loadingDialog
				.findViewById(R.id.prompt);
		loadingTitle.setText("正在载入...");
		loadingDialog.setCanceledOnTouchOutside(true);
		loadingDialog.setCancelable(true);
		loadingDialog.show();
	}

	private void configureWebView(String url) {

		// Only the script, window-opening, viewport and DOM storage settings are applied before
		// the client is attached and the URL is loaded.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new SubmitWebViewClient());
		webView.loadUrl(url);
	}

	private class SubmitWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean fromOtherApp = false;
			if (url.contains("openapp") || url.equals("jdmobile://share")) {
				LogUtils.e("url====" + url);
				fromOtherApp = super.shouldOverrideUrlLoading(view, url);
			} else {
				fromOtherApp = true;
				if (loadingDialog != null && !loadingDialog.isShowing()) {
					loadingDialog.show();
				}
				view.loadUrl(url);
			}
			return fromOtherApp;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// The dialog is dismissed both here and in onReceivedError, so a failed load does not
			// leave it on screen.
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

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			webView.stopLoading();
		}
		webView = null;
	}

}
