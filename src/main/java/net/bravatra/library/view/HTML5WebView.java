/*
 * WebView that wraps itself in its own view tree for HTML5 pages with fullscreen video.
 * Construction inflates custom_screen into an outer FrameLayout, adds the WebView to its
 * main_content frame, and sets up JavaScript, storage, zoom and geolocation. Hosts therefore add
 * getContainer() to their layout, because the WebView already has a parent. ChromeClient swaps the
 * page for a fullscreen view inside fullscreen_custom_content and records that view and its
 * callback in fields read by hasCustomView, hideCustomView and the back key. The Context passed in
 * must be an Activity.
 */
package net.bravatra.library.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import cn.com.firstedu.kids.R;

/**
 * H5网页显示
 */

public class HTML5WebView extends WebView {

    private Context context;

    private FrameLayout containerLayout;//整个WebView的容器
    private FrameLayout customScreenLayout;//带有全屏Video视图的界面
    private FrameLayout mainContentLayout;//WebView的布局
    private ChromeClient chromeClient;//WebChromeClient

    /**
     * 全屏播放Video的容器
     */
    private FrameLayout fullscreenContainer;
    private View customView;//全屏展示video的视图
    private WebChromeClient.CustomViewCallback customViewCallback;//WebChromeClient的回调，出现video时执行

    final static String TAG = "HTML5WebView";
    /**
     * A single shared instance, MATCH_PARENT in both directions, used when the inflated screen is
     * added to the container.
     */
    static final FrameLayout.LayoutParams MATCH_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    private void setupWebView(Context context) {
        this.context = context;
        // This cast throws ClassCastException for a context that is not an Activity. Setting the
        // title and progress in ChromeClient casts the same context.
        Activity mActivity = (Activity) this.context;
        containerLayout = new FrameLayout(context);

        // Inflated with no parent and then added to containerLayout below with MATCH_PARAMS.
        customScreenLayout = (FrameLayout) LayoutInflater.from(mActivity).inflate(
                R.layout.custom_screen, null);
        mainContentLayout = (FrameLayout) customScreenLayout.findViewById(R.id.main_content);
        fullscreenContainer = (FrameLayout) customScreenLayout.findViewById(R.id.fullscreen_custom_content);

        containerLayout.addView(customScreenLayout, MATCH_PARAMS);

        chromeClient = new ChromeClient();
        this.setWebChromeClient(chromeClient);
        this.setWebViewClient(new WebViewUrlClient());
        WebSettings webSettings = this.getSettings();
        webSettings.setBuiltInZoomControls(true); // 可以缩放
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);//启用js
        webSettings.setAllowFileAccess(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setGeolocationEnabled(true);
        // Geolocation data is kept in an app-private directory named geolocation, which getDir
        // creates if it is absent.
        webSettings.setGeolocationDatabasePath(context.getDir("geolocation", Context.MODE_PRIVATE).getPath());

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setDomStorageEnabled(true);// enable HTML5 support
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // setAllowContentAccess exists only from API 11, hence the version check.
            webSettings.setAllowContentAccess(true);// api11
        }
        webSettings.setAllowFileAccess(true);// 可以访问文件
        webSettings.setPluginState(WebSettings.PluginState.ON);// Enable Plugins

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);// webview是否使用预览模式加载界面文件

        // Geolocation
        webSettings.setGeolocationEnabled(true);

        // After this the WebView has a parent, so adding it directly to another layout throws;
        // attach getContainer() instead.
        mainContentLayout.addView(this);
    }

    public HTML5WebView(Context context) {
        super(context);
        setupWebView(context);
    }

    public HTML5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWebView(context);
    }

    public HTML5WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupWebView(context);
    }

    public FrameLayout getContainer() {
        return containerLayout;
    }

    public boolean hasCustomView() {
        return (customView != null);
    }

    /**
     * Does nothing when no fullscreen view is showing, because onHideCustomView returns early.
     */
    public void hideCustomView() {
        chromeClient.onHideCustomView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page only when no fullscreen view is showing and history
        // exists; otherwise the key falls through to the default WebView handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && customView == null && canGoBack()) {
            goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private class ChromeClient extends WebChromeClient {
        private Bitmap defaultVideoPoster;//默认的视频海报
        private View videoLoadingView;//视频加载的进度View

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            setVisibility(View.GONE);

            // if a view already exists then immediately terminate the new one
            if (customView != null) {
                // Only one fullscreen view is kept: a second request is ended at once through its
                // own callback, and the first view stays.
                callback.onCustomViewHidden();
                return;
            }

            // The video view fills fullscreen_custom_content, and its callback is stored so that
            // onHideCustomView can report the exit.
            fullscreenContainer.addView(view);
            customView = view;
            customViewCallback = callback;
            fullscreenContainer.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHideCustomView() {
            // Also reached from hideCustomView, so this check keeps the stored callback from being
            // invoked when nothing is showing.
            if (customView == null) {//不是全屏播放状态
                return;
            }
            customView.setVisibility(View.GONE);
            fullscreenContainer.removeView(customView);
            customView = null;
            fullscreenContainer.setVisibility(View.GONE);
            // The view is removed and the field cleared before the callback runs, and then the
            // page is shown again.
            customViewCallback.onCustomViewHidden();
            setVisibility(View.VISIBLE);
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Decoded on the first request and cached for later calls.
            if (defaultVideoPoster == null) {
                defaultVideoPoster = BitmapFactory.decodeResource(getResources(), R.drawable.default_video_poster);
            }
            return defaultVideoPoster;
        }

        @Override
        public View getVideoLoadingProgressView() {
            if (videoLoadingView == null) {
                videoLoadingView = LayoutInflater.from(context).inflate(R.layout.video_loading_progress, null);
            }
            return videoLoadingView;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {//标题
            ((Activity) context).setTitle(title);
        }

        /**
         * Window progress runs from 0 to 10000, so WebView's 0–100 is multiplied by 100; for
         * example, 45 becomes 4500.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            ((Activity) context).getWindow().setFeatureInt(Window.FEATURE_PROGRESS, newProgress * 100);
        }

        /**
         * 询问用户是否允许网页获取地理位置，不记住授权
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // Every outcome answers the callback: OK grants, while Cancel and dismissing deny. The
            // third argument, false, means the choice is not retained.
            new AlertDialog.Builder(context)
                    .setTitle(origin)
                    .setMessage("此网页请求获取您的位置信息")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
        }
    }

    private class WebViewUrlClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is logged and loaded in this same WebView, and returning true stops
            // the system from handling the URL elsewhere.
            Log.i(TAG, "shouldOverrideUrlLoading: " + url);
            view.loadUrl(url);
            return true;
        }
    }
}
