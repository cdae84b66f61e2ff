/*
 * Shows the page named by the active_url extra in a WebView, with the title from the title extra
 * and a share button shown only when the isHare extra is true. Links with http or https schemes
 * load in the same view. File inputs on the page open a system content chooser, and the picked Uri
 * goes back through whichever WebView callback is pending. Back walks the WebView history before
 * leaving the screen. When active_url is empty, the web view is never looked up.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.MyBaseActivity;
import cn.com.ixvemex.kids.common.UserInfoStore;
import net.bravatra.library.utils.ShareHelper;

public class WebActivity extends MyBaseActivity {
    /**
     * Null until initWebView finds it for a non-empty URL, and set back to null when back leaves
     * the screen.
     */
    private WebView webView;
    private ProgressBar loadingBar;
    /**
     * Pending single-file callback from the older openFileChooser hooks, answered and cleared in
     * onActivityResult.
     */
    private ValueCallback<Uri> filePathCallback;
    /**
     * Pending multi-file callback from onShowFileChooser, also answered and cleared in
     * onActivityResult.
     */
    private ValueCallback<Uri[]> filePathCallbackArray;
    /**
     * One request code is shared by every chooser launch, so onActivityResult answers whichever
     * callback is pending.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 1;
    String activeUrl;
    String title;
    /**
     * Set from the isHare extra; false hides the title bar's share image.
     */
    boolean shareEnabled=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSubContentView(R.layout.activity_web);
        pageName = "活动界面";
        activeUrl = getIntent().getStringExtra("active_url");
        title = getIntent().getStringExtra("title");
        shareEnabled=getIntent().getBooleanExtra("isHare", false);
        // The share SDK is configured here, before any tap on the share image can reach
        // shareArticle.
        ShareHelper.configureShareSdk(this);
        initTitleBar();
        initWebView();
    }
    private void initTitleBar() {
        // An empty or missing title falls back to the default label.
        if (TextUtils.isEmpty(title)) {
            setTitle("活动");
        }
        else
            setTitle(title);
        setLeftButtonVisibility(View.VISIBLE);
        // The share image and its listener are always set; shareEnabled only decides whether the
        // image is visible.
        setRightImageResource(R.drawable.share);
        setRightImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	shareArticle();
            }
        });
        if(shareEnabled)
        	setRightImageVisibility(View.VISIBLE);
        else
        	setRightImageVisibility(View.GONE);
    }
    private void initWebView(){
        // With no URL nothing is loaded, webView stays null, and loadingBar is never looked up.
        if (!TextUtils.isEmpty(activeUrl)) {
            webView = (WebView)findViewById(R.id.webView);
            loadingBar=(ProgressBar)findViewById(R.id.pb_loading);
            loadPage(activeUrl);
        }
    }
    final void shareArticle(){
		// Builds the shared link from the current user's id.
		String url="http://cms.app.example/index.php?s=home/share/look/uid/"+ UserInfoStore.getInstance().getUserId()+"/art_id/";
		ShareHelper.shareToAllPlatforms(this, "我在【看孩子】上发布了新的看看，你也来看看吧!", "忙碌之余，每天你能陪孩子多久?", url, url, R.drawable.ic_launcher,
				"",null);
		// Turns off the share controller's own toasts before the share panel opens.
		ShareHelper.shareController.getConfig().closeToast();
		ShareHelper.shareController.openShare(this, new ShareResultListener5(this));
	}
    private void loadPage(String pageUri) {
    	webView.canGoBackOrForward(10);
    	webView.getSettings().setJavaScriptEnabled(true);
    	webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    	// setAllowContentAccess exists only from API 11, hence the version check.
    	if (Build.VERSION.SDK_INT >= 11) 
    	{
    	webView.getSettings().setAllowContentAccess(true);
	    }
    	webView.getSettings().setAllowFileAccess(true);
    	webView.getSettings().setPluginState(WebSettings.PluginState.ON);
    	webView.getSettings().setUseWideViewPort(true);
    	webView.getSettings().setLoadWithOverviewMode(true);
    	webView.getSettings().setDomStorageEnabled(true);
        // Both clients are set before loadUrl so that the very first load already goes through
        // them.
        webView.setWebChromeClient(new FileChooserChromeClient());
        webView.setWebViewClient(new PageWebViewClient());
        // Clearing history before the first load keeps back from returning to an earlier page in
        // this view.
        webView.clearHistory();
        webView.loadUrl(pageUri);
    }
    private class PageWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String scheme = Uri.parse(url).getScheme();
            // Web links load in this WebView and are reported as handled. Other schemes return
            // false and are left to the WebView's default handling.
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                view.loadUrl(url);
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            // Hides the progress bar on every finished page. Nothing here shows it again for later
            // navigations.
            loadingBar.setVisibility(View.GONE);
        }

    }

    private class FileChooserChromeClient extends WebChromeClient {

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            filePathCallback = uploadMsg;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择要上传的文件1"), FILE_CHOOSER_REQUEST_CODE);
        }

        /**
         * This overload takes a raw callback and accepts any file type, unlike the image-only
         * overloads.
         */
        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            filePathCallback = uploadMsg;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            WebActivity.this.startActivityForResult(Intent.createChooser(intent, "选择要上传的文件2"), FILE_CHOOSER_REQUEST_CODE);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            filePathCallback = uploadMsg;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择要上传的文件3"), FILE_CHOOSER_REQUEST_CODE);
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams) {
            // A chooser still pending is answered with null first, so the page is not left waiting
            // when a new one opens.
            if (filePathCallbackArray != null) {
                filePathCallbackArray.onReceiveValue(null);
            }
            filePathCallbackArray = callback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            startActivityForResult(Intent.createChooser(intent, "选择要上传的文件"), FILE_CHOOSER_REQUEST_CODE);
            // Returning true tells WebView that this activity will invoke the callback.
            return true;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch delivers the picked Uri, or null on a cancel or missing data, then clears
        // its callback so a later result cannot reach it twice.
        if (requestCode == FILE_CHOOSER_REQUEST_CODE && filePathCallback != null) {
            Uri result = null;
            if (data != null && resultCode == Activity.RESULT_OK) {
                result = data.getData();
            }
            filePathCallback.onReceiveValue(result);
            filePathCallback = null;
        }
        if (requestCode == FILE_CHOOSER_REQUEST_CODE && filePathCallbackArray != null) {
            Uri result = null;
            if (data != null && resultCode == Activity.RESULT_OK) {
                result = data.getData();
            }
            // Example: picking one file gives a one-element array, while a cancel gives null
            // rather than an empty array.
            filePathCallbackArray.onReceiveValue(result != null ? new Uri[]{result} : null);
            filePathCallbackArray = null;
        }
    }
    @Override
    public void onBackPressed() {
        // webView is null when no URL was given, so back then simply leaves the screen.
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
                return;
            } else {
                // With no history left, loading stops and the cache, disk files included, is
                // cleared before the screen closes.
                webView.stopLoading();
                webView.clearCache(true);
                webView = null;
            }
        }
        super.onBackPressed();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
