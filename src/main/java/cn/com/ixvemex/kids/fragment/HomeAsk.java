/*
 * Fragment that shows a web page inside a WebView. The first onCreateView caches rootView, reads
 * the user id and key from UserInfoStore into static fields, and sets up a static WebView with
 * JavaScript, DOM storage, geolocation and custom clients. It then loads a URL whose path carries
 * the id and key. onResume and onPause report page start and end to MobclickAgent. onDestroy
 * stops, clears and destroys the WebView and sets the static reference to null.
 */
package cn.com.ixvemex.kids.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.UserInfoStore;

import com.umeng.analytics.MobclickAgent;

import net.bravatra.library.utils.AppUtils;
import net.bravatra.library.utils.ShareHelper;

@SuppressLint("SetJavaScriptEnabled")
public class HomeAsk extends Fragment implements View.OnClickListener {
	// 页面统计
	private static String pageName = "问问";

	private View rootView; // 缓存Fragment视图

	/**
	 * Static, so the values are shared across instances; loadUserInfo overwrites them on each
	 * fresh inflate.
	 */
	static String userId;
	static String userKey;
	private int screenWidth;
	private int screenHeight;
	
	RelativeLayout progressLayout;

	private Handler handler = new Handler();

	/**
	 * Built when the instance is constructed, from the static fields as they are at that moment,
	 * which is before loadUserInfo runs in onCreateView. If no instance has loaded them yet, both
	 * are null and concatenate as the text null.
	 */
	private String userInfoJs = "javascript:userInfo('" + HomeAsk.userId + "','" + HomeAsk.userKey + "','android')";

	@Override
	public View onCreateView(LayoutInflater inflater,
			@android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
		// The cached view is detached from its previous parent so it can be attached again; the
		// WebView and its loaded page are kept.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
			ShareHelper.configureShareSdk(getActivity());
			return rootView;
		}

		ShareHelper.configureShareSdk(getActivity());
		rootView = inflater.inflate(R.layout.fragment_home_ask, container,
				false);

		screenWidth = AppUtils.getDisplayMetrics(getActivity()).widthPixels;
		screenHeight = AppUtils.getDisplayMetrics(getActivity()).heightPixels;

		// init user info
		loadUserInfo();
		// init WebView
		initWebView();
		loadAskPage(userId, userKey);
		return rootView;
	}

	private void loadUserInfo() {
		userId = UserInfoStore.getInstance().getUserId();
		userKey = UserInfoStore.getInstance().getUserKey();

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	public void refresh() {

	}

	/**
	 * One static WebView is shared by all instances. The onDestroy of any instance destroys it and
	 * sets this field to null.
	 */
	public static WebView webView;

	@SuppressWarnings("deprecation")
	private void initWebView() {
		progressLayout = (RelativeLayout) rootView.findViewById(R.id.rl_home_ask_progress);
		webView = (WebView) rootView.findViewById(R.id.wv_ask);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setGeolocationEnabled(true);
		webView.setWebViewClient(new HomeAskWebViewClient(this));
		webView.setWebChromeClient(new HomeAskWebChromeClient(this));
	}

	Dialog loadingDialog;

	private void showLoadingDialog() {
		loadingDialog = new Dialog(getActivity(), R.style.dialog_loading);
		loadingDialog.setContentView(R.layout.dialog_loading_2);
		TextView tv = (TextView) loadingDialog.findViewById(R.id.prompt);
		tv.setText("正在载入...");
		loadingDialog.setCanceledOnTouchOutside(true);
		loadingDialog.setCancelable(true);
		loadingDialog.show();
	}

	final void loadAskPage(String uid, String userinf) {
		// clearCache(true) also deletes disk-cached files, so every load fetches fresh resources.
		webView.clearCache(true);
		// The URL is built from the static userId and userKey fields, placed as path segments.
		webView.loadUrl("http://cms.parentapp.example/index.php/ask/index/uid/"
				+ userId + "/key/" + userKey);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// 友盟 页面统计
		MobclickAgent.onPageStart(pageName);
	}

	@Override
	public void onPause() {
		super.onPause();
		// 友盟页面统计
		MobclickAgent.onPageEnd(pageName);
	}
	
	boolean isLoading = false;
	boolean shouldReload = true;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// When quit, clear cache
		if (webView != null) {
			webView.stopLoading();
			webView.clearCache(true);
			webView.destroy();
			webView = null;
		}
	}
}
