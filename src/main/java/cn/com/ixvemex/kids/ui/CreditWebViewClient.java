/*
 * Loads links inside PersonJDCredit's WebView and closes its loading dialog when a page finishes
 * or fails.
 */
package cn.com.ixvemex.kids.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.bravatra.library.utils.LogUtils;

class CreditWebViewClient extends WebViewClient {
	CreditWebViewClient(PersonJDCredit credit) {
		this.credit = credit;
	}

	final PersonJDCredit credit;

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// URLs containing jdmobile or share are only logged; any other URL is loaded into this
		// same view. Both branches return the base class result.
		if (url.contains("jdmobile")||url.contains("share")) {
			LogUtils.e("url====" + url);
			return super.shouldOverrideUrlLoading(view, url);
		}else{
			view.loadUrl(url);
			return super.shouldOverrideUrlLoading(view, url);
		}

	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// loadingDialog must already exist here; it is dismissed only while showing.
		if (credit.loadingDialog.isShowing()) {
			credit.loadingDialog.dismiss();
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		if (credit.loadingDialog.isShowing()) {
			credit.loadingDialog.dismiss();	
		}
	}
}
