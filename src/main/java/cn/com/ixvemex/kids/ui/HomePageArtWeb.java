/*
 * Shows an article page, taken from the "art_url" extra, in a WebView, with an optional bottom bar
 * for sharing and collecting. The article id is taken from the second half of the URL, both at
 * start and on each in-page navigation, which also rebuilds the share URL. A loading dialog covers
 * the screen until a page finishes; at that point, if the page's host matches the first URL's
 * host, the user id and token are passed to the page's userInfo JavaScript function. Sharing first
 * asks Api.getShareArticleInfo for the title and image, then shareArticle opens the share panel.
 */
package cn.com.ixvemex.kids.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.MyBaseActivity;
import cn.com.ixvemex.kids.common.UserInfoStore;

import net.bravatra.library.api.Api;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.ShareHelper;
import net.bravatra.library.utils.StringUtils;

public class HomePageArtWeb extends MyBaseActivity implements View.OnClickListener {

    RelativeLayout webContainer;
    Dialog progressDialog;

    private LinearLayout collectLayout;

    private ImageView collectIcon;


    private TextView tv1Text;
    private TextView tv2Text;
    TextView collectText;

    private WebView webView;
    /**
     * Always holds the current page URL with a "share=true" query parameter added; onCreate builds
     * it and shouldOverrideUrlLoading rebuilds it.
     */
    private String shareUrl = "";

    /**
     * Picks the flag sent by the collect request: "0" sends "1", and any other value sends "0".
     */
    String pendingStatus = "0";

    private boolean shareEnabled = false;

    private String userId;

    private String userToken;


    private String artUrl;
    /**
     * Stays empty when "art_url" is missing, so collect and share-info requests then send an empty
     * id.
     */
    private String artId = "";
    private String artTitle;

    private boolean showBottom;

    private LinearLayout bottomLayout2;
    private LinearLayout bottomLayout1;

    private ImageView icon2;
    private ImageView icon1;

    Handler handler = new Handler();

    String countValue = "0";

    String commentCount = "0";

    String favoriteCount = "0";

    String likeCount = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "首页文章详情页";
        setSubContentView(R.layout.ui_home_page_art_web);
        userId = UserInfoStore.getInstance().getUserId();
        userToken = UserInfoStore.getInstance().getToken();
        artUrl = getIntent().getStringExtra("art_url");
        LogUtils.logFormat("art_url  " + artUrl);
        // Appended with "?" here no matter what, unlike the navigation path, which uses "&" when
        // the URL already has a query.
        shareUrl = artUrl + "?share=true";

        artTitle = getIntent().getStringExtra("art_title");
        showBottom = getIntent().getBooleanExtra("isShowBottom", false);
        shareEnabled = getIntent().getBooleanExtra("isShare", false);
        initTitleBar();

        findWebView();
        if (!TextUtils.isEmpty(artUrl)) {
            // Only the part from length / 2 onward is passed to StringUtils.extractDigits; for a
            // 41-character URL that part starts at index 20.
            String artId1 = artUrl.substring(artUrl.length() / 2, artUrl.length());
            artId = StringUtils.extractDigits(artId1);
            LogUtils.logFormat("文章id   " + artId);

        }


        ShareHelper.configureShareSdk(this);

        initViews(artUrl);
        // The dialog is shown right after loading starts and is dismissed in onPageFinished.
        createLoadingDialog();
        progressDialog.show();

    }


    final void shareArticle(String title, String subTitle, String shareImageUrl) {
        // The empty-string prefix turns a null title into the text "null" instead of passing null
        // on.
        ShareHelper.shareToAllPlatforms(this, "" + title, subTitle, shareUrl, shareUrl,
                0, shareImageUrl, null);
        ShareHelper.shareController.getConfig().closeToast();
        ShareHelper.shareController.openShare(this, new HomePageArtShareListener(this));

    }


    private void initTitleBar() {
        setTitle(artTitle);
        setRightImageResource(R.drawable.share);

        // The share icon is shown only when the "isShare" extra is true, but its click listener is
        // attached in every case.
        if (shareEnabled) {
            setRightImageVisibility(View.VISIBLE);
        }
        setRightImageOnClickListener(new HomePageArtRefreshListener(this));
    }

    /**
     * 获取分享文章信息
     */
    final void requestArticleInfo() {
        // HomePageArtShareRequest gets the reply for the current artId.
        Api.getShareArticleInfo(this, artId,
                new HomePageArtShareRequest(this, this));
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void findWebView() {

        webView = (WebView) findViewById(R.id.webView);
    }

    private boolean isArticleHost(String url) {
        // Returns false when either URL is empty or the first URL has no host; the hosts are
        // compared ignoring case.
        if (TextUtils.isEmpty(artUrl) || TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(artUrl).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    private void createLoadingDialog() {

        progressDialog = new Dialog(this, R.style.dialog_loading);
        progressDialog.setContentView(R.layout.dialog_loading_2);

        ((TextView) progressDialog.findViewById(R.id.prompt)).setText("正在加载...");
        // The loading dialog can be dismissed with back but not by a touch outside it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initViews(String artUrl) {


        webContainer = (RelativeLayout) findViewById(R.id.rl_web);

        bottomLayout1 = (LinearLayout) findViewById(R.id.ll_1);
        bottomLayout1.setOnClickListener(this);
        bottomLayout2 = (LinearLayout) findViewById(R.id.ll_2);
        bottomLayout2.setOnClickListener(this);

        collectLayout = (LinearLayout) findViewById(R.id.ll_collect);
        collectLayout.setOnClickListener(this);

        icon1 = (ImageView) findViewById(R.id.iv_1);
        icon2 = (ImageView) findViewById(R.id.iv_2);

        collectIcon = (ImageView) findViewById(R.id.iv_collect);

        tv1Text = (TextView) findViewById(R.id.tv_1);
        tv2Text = (TextView) findViewById(R.id.tv_2);
        collectText = (TextView) findViewById(R.id.tv_collect);

        RelativeLayout bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);

        // The bar is hidden unless the "isShowBottom" extra is true; all of its listeners are
        // still attached.
        if (!showBottom) {
            bottomLayout.setVisibility(View.GONE);
        }


        webView.canGoBackOrForward(10);
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on both for the userInfo call in onPageFinished and for the
        // "updateForAndroid" bridge.
        webSettings.setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= 11) {
            webSettings.setAllowContentAccess(true);
        }
        webSettings.setAllowFileAccess(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webView.getSettings().setDomStorageEnabled(true);

        webView.setWebChromeClient(new WebChromeClient());

        // The custom client keeps navigation inside this WebView and handles the post-load steps.
        webView.setWebViewClient(new ArtWebViewClient());
        webView.clearHistory();

        // Page scripts reach ArtWebJsBridge under the name "updateForAndroid".
        webView.addJavascriptInterface(new ArtWebJsBridge(this), "updateForAndroid");

        // Uses the parameter, which shadows the field but holds the same value passed from
        // onCreate.
        webView.loadUrl(artUrl);
    }


    /**
     * 问题提交失败提示
     */
    final void showSubmitFailedDialog() {
        // A new dialog is built on every call; it cannot be cancelled, so it closes only through
        // its cancel or confirm listeners.
        Dialog failDialog = new Dialog(this, R.style.dialog);
        failDialog.setContentView(R.layout.dialog);
        ((TextView) failDialog.findViewById(R.id.title))
                .setText("温馨提示");
        ((TextView) failDialog.findViewById(R.id.hint))
                .setText("问题提交失败");
        ((TextView) failDialog.findViewById(R.id.hint))
                .setGravity(Gravity.CENTER);
        failDialog.findViewById(R.id.cancel)
                .setOnClickListener(new ArtWebDialogDismissListener(this, failDialog));
        failDialog.findViewById(R.id.confirm)
                .setOnClickListener(new ArtWebDialogCloseListener(this, failDialog));
        failDialog.setCanceledOnTouchOutside(false);
        failDialog.setCancelable(false);
        failDialog.show();
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_2:
                requestArticleInfo();
                break;
            case R.id.ll_collect:
                // The request sends artId with the flag taken from pendingStatus, and
                // HomePageArtCollectCallback handles the reply.
                Api.collect(this, artId, "", "0".equals(pendingStatus) ? "1" : "0", "",
                        new HomePageArtCollectCallback(this, this));
                break;
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history first and leaves the screen only when there is no
        // earlier page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放WebView
        if (webView != null) {
            // The WebView is stopped and cleared, detached from its container and then destroyed,
            // so no loaded page keeps running after the activity ends.
            webView.stopLoading();
            webView.clearFormData();
            webView.clearHistory();
            webView.clearMatches();
            webView.clearCache(true);
            webContainer.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
        // Setting the field to null makes the null check in onPageFinished skip the JavaScript
        // call for any late callback.
        webView = null;
    }

    private class ArtWebViewClient extends WebViewClient {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            LogUtils.logFormat("*************" + url);
            // For a URL that already has a query the parameter is joined with "&", otherwise with
            // "?".
            shareUrl = url + (url != null && url.contains("?") ? "&" : "?") + "share=true";
            // The URL is loaded here and true is returned, so every navigation stays in this
            // WebView and updates shareUrl and artId.
            view.loadUrl(url);

            if (!TextUtils.isEmpty(url)) {
                // Uses the same second-half digit rule as onCreate, so artId follows the page
                // being shown.
                String artId1 = url.substring(url.length() / 2, url.length());
                artId = StringUtils.extractDigits(artId1);
                LogUtils.logFormat("文章id   " + artId);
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

            // Builds the three quoted arguments for userInfo: user id, token and the literal
            // "android".
            String passJs = "'" + userId + "','" + userToken
                    + "','android'";
            // Only pages on the first article URL's host receive the user id and token.
            if (webView != null && isArticleHost(url)) {
                webView.loadUrl("javascript:userInfo(" + passJs
                        + ")");
            }

            // Closes the loading dialog after the first finished load; later finishes find it
            // already closed.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }


    }

}
