/*
 * Shows a web form for submitting a new question inside a WebView, loading a URL built from the
 * stored user id. When a page on the same scheme, host and port as that first URL finishes
 * loading, the user id, token and the word android are passed to the page's userInfo script
 * function. onCreate reads the credentials and finds the views before loadPage runs, because both
 * the URL and the later script call use them. showSubmitErrorDialog gives a blocking error prompt,
 * and onDestroy tears the WebView down.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.MyBaseActivity;
import cn.com.ixvemex.kids.common.UserInfoStore;

public class HomePageWeb extends MyBaseActivity {
	private WebView webView;

	private ProgressBar loadingBar;

	Handler handler = new Handler();
	String userId;
	String userToken;
	/**
	 * Reference origin for isStartSite; it is set in loadPage, and while it is null every URL
	 * counts as off-site.
	 */
	private Uri startUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName = "提交问题页";
		setSubContentView(R.layout.ui_home_page_web);
		// Read once at creation; onPageFinished reuses these same fields for every later page.
		userId = UserInfoStore.getInstance().getUserId();
		userToken = UserInfoStore.getInstance().getUserToken();
		setPageTitle();
		initViews();

		// Must run after initViews, since loadPage dereferences webView.
		loadPage("http://cms.kidsapp.example/index.php/ask/ask_add/uid/"
				+ userId);
	}

	private void setPageTitle() {
		setTitle("提交新问题");
	}

	private void initViews() {
		webView = (WebView) this.findViewById(R.id.webView);
		loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
	}

	@JavascriptInterface
	private void loadPage(String url) {
		webView.canGoBackOrForward(10);

		webView.getSettings().setJavaScriptEnabled(true);

		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		if (Build.VERSION.SDK_INT >= 11) {

			webView.getSettings().setAllowContentAccess(true);
		}

		webView.getSettings().setAllowFileAccess(true);

		webView.getSettings().setPluginState(WebSettings.PluginState.ON);

		webView.getSettings().setUseWideViewPort(true);

		webView.getSettings().setLoadWithOverviewMode(true);

		webView.getSettings().setDomStorageEnabled(true);

		webView.setWebChromeClient(new WebChromeClient());

		webView.setWebViewClient(new PageWebViewClient());

		webView.clearHistory();

		// Registered before loadUrl so the first page's scripts can already reach WebJsBridge
		// under the name updateForAndroid.
		webView.addJavascriptInterface(new WebJsBridge(this), "updateForAndroid");

		// Parsed from the same string that is loaded, so the first page always matches itself in
		// isStartSite.
		startUri = Uri.parse(url);
		webView.loadUrl(url);

	}

	/**
	 * The dialog cannot be closed by back or an outside tap; only its cancel and confirm buttons
	 * end it, through listeners that receive this activity and the dialog.
	 */
	final void showSubmitErrorDialog() {
		final Dialog setPasswordDialog = new Dialog(
				HomePageWeb.this, R.style.dialog);
		setPasswordDialog.setContentView(R.layout.dialog);

		((TextView) setPasswordDialog.findViewById(R.id.title))
				.setText("温馨提示");
		((TextView) setPasswordDialog.findViewById(R.id.hint))
				.setText("问题提交失败");

		((TextView) setPasswordDialog.findViewById(R.id.hint))
				.setGravity(Gravity.CENTER);
		setPasswordDialog.findViewById(R.id.cancel).setOnClickListener(
				new WebDialogDismissListener(this, setPasswordDialog));
		setPasswordDialog.findViewById(R.id.confirm).setOnClickListener(
				new WebDialogCloseListener(this, setPasswordDialog));

		setPasswordDialog.setCanceledOnTouchOutside(false);
		setPasswordDialog.setCancelable(false);
		setPasswordDialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Scheme and host match case-insensitively and the port must match exactly. For example, HTTP
	 * on the same host matches, https does not, and a URL without a host returns false. With no
	 * explicit port, getPort is -1 on both sides, so they are equal.
	 */
	private boolean isStartSite(String url) {
		if (startUri == null || url == null) {
			return false;
		}
		Uri uri = Uri.parse(url);
		String host = uri.getHost();
		String scheme = uri.getScheme();
		return host != null && scheme != null
				&& host.equalsIgnoreCase(startUri.getHost())
				&& scheme.equalsIgnoreCase(startUri.getScheme())
				&& uri.getPort() == startUri.getPort();
	}

	private class PageWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// 文件框传入用户id和token
			String makeQuotation = "'" + userId + "','" + userToken + "','" + "android" + "'";
			// Credentials go only to pages from the start origin; webView is null once onDestroy
			// has run.
			if(webView!=null && isStartSite(url)){
				webView.loadUrl("javascript:userInfo(" + makeQuotation + ")");
			}
			// Hidden after any page finishes, whether it is the first or a later one.
			if(loadingBar!=null){
			loadingBar.setVisibility(View.GONE);
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Stop, clear and destroy release the WebView's page, form data and cache; the field is
		// nulled afterwards so a late onPageFinished skips it.
		if (webView != null) {
			webView.stopLoading();
			webView.clearFormData();
			webView.clearHistory();
			webView.clearMatches();
			webView.clearCache(true);
			webView.destroy();
		}
		webView = null;
	}

}
