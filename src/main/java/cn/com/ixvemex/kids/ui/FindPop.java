/*
 * Shows a question page in a WebView, taking its title, URL and an after-load script from the
 * ASK_TITLE, ASK_URL and ASK_JS extras. AskWebViewClient keeps every link inside this WebView,
 * asks for confirmation before following a delete link, and loads the ASK_JS script whenever a
 * page finishes. onDestroy stops loading and nulls webView, which onPageFinished checks before
 * use.
 */
package cn.com.ixvemex.kids.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.MyBaseActivity;

/**
 * 问题详情 / 我的问答
 */
@SuppressLint("SetJavaScriptEnabled")
public class FindPop extends MyBaseActivity {
	WebView webView;
	String askJs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName = "问答详情页";
		setSubContentView(R.layout.ui_home_page_web);
		setTitle(getIntent().getStringExtra("ASK_TITLE"));
		askJs = getIntent().getStringExtra("ASK_JS");
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new AskWebViewClient());
		webView.loadUrl(getIntent().getStringExtra("ASK_URL"));
	}

	class AskWebViewClient extends WebViewClient {
		final FindPop outer = FindPop.this;

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Delete links open only once confirmed; the dialog can't be closed by back or by an
			// outside touch, so one of its two buttons decides.
			if (url != null && url.contains("/Ask/del_ask/")) {
				Dialog dialog = new Dialog(outer, R.style.dialog);
				dialog.setContentView(R.layout.dialog);
				((TextView) dialog.findViewById(R.id.hint)).setText("您确定要删除该条内容？");
				dialog.findViewById(R.id.cancel).setOnClickListener(new FindPopDismissListener(this, dialog));
				dialog.findViewById(R.id.confirm).setOnClickListener(new FindPopLoadUrlListener(this, dialog, view, url));
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(false);
				dialog.show();
			} else {
				view.loadUrl(url);
			}
			// Returning true tells the WebView that this client took the URL, which is why other
			// links are loaded explicitly above.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (askJs != null && webView != null) {
				webView.loadUrl(askJs);
			}
		}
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
