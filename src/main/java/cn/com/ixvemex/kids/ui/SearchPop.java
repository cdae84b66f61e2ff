/*
 * Shows a search page in a WebView and keeps browsing on that page's host: links to other hosts
 * open in an external viewer, and question-detail links hand off to FindPop and close this screen.
 * onCreate reads the stored user id and token, finds the WebView, then configures it and loads the
 * search URL. After each search-host page finishes loading, the id and token are passed into the
 * page through its userInfo script function. onDestroy stops loading and drops the WebView
 * reference, which that page callback checks before use.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.MyBaseActivity;
import cn.com.ixvemex.kids.common.UserInfoStore;

/**
 * 问问搜索
 */
public class SearchPop extends MyBaseActivity {

    /**
     * Only the host part matters elsewhere: isSearchHost compares against it, so changing it
     * changes which links stay inside the WebView.
     */
    private static final String SEARCH_URL = "http://cms.parenting.example/search";

    Handler handler = new Handler();

    private WebView webView;
    Dialog progressDialog;
    String userId;
    String userToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "问问搜索页面";
        setContentView(R.layout.ui_home_page_web);
        // Read once here, so a later change to the stored user is not pushed to pages until the
        // activity is recreated.
        userId = UserInfoStore.getInstance().getUserId();
        userToken = UserInfoStore.getInstance().getUserToken();
        initWebView();

        loadWebPage(SEARCH_URL);

    }

    private void showSubmitTitle() {
        setTitle("提交新问题");
    }

    private static boolean isSearchHost(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String searchHost = Uri.parse(SEARCH_URL).getHost();
        return host != null && host.equalsIgnoreCase(searchHost);
    }



    private void initWebView() {
        webView = (WebView) findViewById(R.id.webView);

    }



    private void showLoadingDialog() {

        // The same instance is kept in progressDialog so shouldOverrideUrlLoading can show it
        // again on later navigation after the user cancels it.
        progressDialog = new Dialog(this, R.style.dialog_loading);
        progressDialog.setContentView(R.layout.dialog_loading_2);
        ((TextView) progressDialog.findViewById(R.id.prompt)).setText("正在载入...");
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    private void loadWebPage(String url) {

        webView.canGoBackOrForward(10);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.getSettings().setAllowContentAccess(true);
        }
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new SearchWebViewClient());
        // Clearing before the first load leaves the back stack holding only pages reached from
        // this load.
        webView.clearHistory();
        // Page scripts can reach the JsBridge object under the global name updateForAndroid.
        webView.addJavascriptInterface(new JsBridge(this), "updateForAndroid");
        webView.loadUrl(url);
    }

    private class SearchWebViewClient extends WebViewClient {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Three routes: search-host links load here, links elsewhere without "/Ask/details" go
            // to an external app, and detail links fall through to the FindPop hand-off below.
            if (isSearchHost(url)) {
                view.loadUrl(url);
            } else if (url != null && !url.contains("/Ask/details")) {
                // If no installed app handles the URL, the exception is swallowed and the tap
                // simply does nothing.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                }
                return true;
            }

            // Runs only if showLoadingDialog has already created the dialog.
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
            if (url != null && url.contains("/Ask/details")) {
                Intent toFind = new Intent(SearchPop.this, FindPop.class);
                toFind.putExtra("ASK_TITLE", "问题详情");
                toFind.putExtra("ASK_URL", url);
                startActivity(toFind);
                finish();
            }
            // Returning true stops the WebView's own navigation, so a page loads only through the
            // explicit loadUrl call above.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // With id "42" and token "abc" this builds 'u' values as '42','abc','android'.
            String param = "" + "'" + userId + "'" + "," + "'" + userToken
                    + "'" + "," + "'android'";
            // Only search-host pages receive the id and token; the null check covers callbacks
            // arriving after onDestroy.
            if (webView != null && isSearchHost(url)) {
                webView.loadUrl("javascript:userInfo("+ param + ")");
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

        }

    }


    /**
     * Back and outside touches are disabled, so only the two buttons close this dialog.
     */
    final void showSubmitFailedDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog);
        ((TextView) dialog.findViewById(R.id.title)).setText("温馨提示");
        ((TextView) dialog.findViewById(R.id.hint)).setText("问题提交失败");
        ((TextView) dialog.findViewById(R.id.hint)).setGravity(Gravity.CENTER);
        dialog.findViewById(R.id.cancel).setOnClickListener(new SearchPopDismissClickListener(this, dialog));
        dialog.findViewById(R.id.confirm).setOnClickListener(new DialogDismissClickListener(this,dialog));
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
        // Setting webView to null afterwards makes onPageFinished skip its script call for any
        // late callback.
        if (webView != null) {
            webView.stopLoading();
        }
        webView = null;

    }

}
