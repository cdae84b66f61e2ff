/*
 * Shows an article page, named by intent extras, in a WebView, with a loading dialog up from
 * creation until a page finishes. The STATUS extra chooses the mode: when it is 1, the activity
 * itself is exposed to page script as showPop, so the page can call callQQ; otherwise the page's
 * menuDisabled function is run after each load. As a SelectTypePopup callback it starts recording,
 * the camera or the gallery. onActivityResult then sends the chosen image paths and the article id
 * on to PublishActivity.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.MyBaseActivity;

import java.util.ArrayList;

import net.bravatra.library.utils.AndroidUtils;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.PhotoUtils;
import net.bravatra.library.utils.SelectTypePopup;

public class HomeWonderfulWeb extends MyBaseActivity implements
		SelectTypePopup.PopupTypeCallback {

	WebView webView = null;
	String title;
	String artId;
	String artUrl;
	Handler handler = new Handler();
	/**
	 * Created in onCreate; dismissed by onPageFinished or, if still showing, by onDestroy.
	 */
	private Dialog loadingDialog = null;

	private static final int REQUEST_CAMERA = 2001;

	private static final int REQUEST_GALLERY = 2002;

	/**
	 * Defaults to 0 when the extra is absent; only the value 1 enables the script bridge and
	 * leaves the page menu enabled.
	 */
	private int status;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setSubContentView(R.layout.ui_home_page_art_web);

		if (loadingDialog == null)
			loadingDialog = AndroidUtils.createLoadingDialog(HomeWonderfulWeb.this);

		loadingDialog.show();

		// Must come before initWebView, which reads status and artUrl.
		readIntentExtras();

		initWebView();
	}

	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so the dialog does not outlive its window.
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
		super.onDestroy();
	}

	/**
	 * 获取活动的信息
	 */
	private void readIntentExtras() {

		title = getIntent().getStringExtra("art_title");
		setTitle(title);

		artId = getIntent().getStringExtra("ID");
		artUrl = getIntent().getStringExtra("art_url");
		status = getIntent().getIntExtra("STATUS", 0);
		
	}

	private void initWebView() {

		RelativeLayout bottom_shortcut = (RelativeLayout) findViewById(R.id.rl_bottom);
		// The bottom shortcut bar in this layout is always hidden here.
		bottom_shortcut.setVisibility(View.GONE);

		webView = (WebView) this.findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		if (status == 1){
			// Exposes every @JavascriptInterface method of this activity, here callQQ, to page
			// script.
			webView.addJavascriptInterface(this, "showPop");
		}

		webView.setWebViewClient(new WonderfulWebViewClient());
		webView.loadUrl(artUrl);
		
	}

	@JavascriptInterface
	public void callQQ(String phoneNumber) {
		handler.post(new HomeWonderfulWebInitTask(this));
	}

	private class WonderfulWebViewClient extends WebViewClient {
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
			// Runs after every finished page, not only the first.
			if(status != 1){
				webView.loadUrl("javascript:menuDisabled()");
			}
			
			if(loadingDialog !=null && loadingDialog.isShowing())
				loadingDialog.dismiss();
		}
	}

	@Override
	public void onSelectType(int type) {
		switch (type) {
		case 1:

			Intent recordIntent = new Intent();
			recordIntent.setClass(HomeWonderfulWeb.this, MediaRecorderActivity.class);
			startActivityForResult(recordIntent, 5008);
			break;
		case 2:

			PhotoUtils.startCameraForResult(HomeWonderfulWeb.this,
					REQUEST_CAMERA);
			break;
		case 3:

			Intent i = new Intent(HomeWonderfulWeb.this, GalleryFolder.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(i, REQUEST_GALLERY);

			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK; results for request codes 5008 and 2 fall through the switch
		// with no action.
		if (resultCode == -1) {
			// 跳到编辑发布接口
			LogUtils.debug("resultCode" + resultCode + requestCode);
			switch (requestCode) {
			case REQUEST_CAMERA:
				// The camera path comes from PhotoUtils' static cameraImageUri; if it is null, no
				// publish screen opens.
				if (PhotoUtils.cameraImageUri != null) {
					ArrayList<String> imgList = new ArrayList<String>();
					imgList.add(PhotoUtils.cameraImageUri.getPath());
					Intent intent = new Intent(HomeWonderfulWeb.this,
							PublishActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putStringArrayListExtra("IMAGE_LIST", imgList);
					intent.putExtra("isPushHabit", true);
					intent.putExtra("aid", artId);
					startActivityForResult(intent, 2);
				}
				break;
			case REQUEST_GALLERY:
				Intent intent = new Intent(HomeWonderfulWeb.this,
						PublishActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The gallery picker returns its chosen paths under the data extra.
				intent.putStringArrayListExtra("IMAGE_LIST",
						data.getStringArrayListExtra("data"));
				intent.putExtra("isPushHabit", true);
				intent.putExtra("aid", artId);
				startActivityForResult(intent, 2);
				break;
			}
		}
	}
}
