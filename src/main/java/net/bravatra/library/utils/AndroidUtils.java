/*
 * Static Android helpers for network and storage checks, density-based unit conversion, chat
 * message summaries, view teardown, loading dialogs and popups, video thumbnails and playback, and
 * saving bitmaps to external storage. The tab-strip helpers share static state: initTitles stores
 * the activity, container, scroll view and callback and adds one tab per title, and selectTitle
 * reads that state later, so initTitles must run first. selectedIndex carries the last selection
 * between selectTitle calls to choose how far to scroll. loadingDialog and popupWindow are public
 * static fields that each create call replaces.
 */
package net.bravatra.library.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import cn.com.firstedu.kids.R;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.bravatra.library.entity.TitleData;
import net.bravatra.library.javabean.IntCallback;
import net.bravatra.library.view.NewsTitleTextView;

public class AndroidUtils {
	/**
	 * These fields are filled only by initTitles, so calling selectTitle before it throws a
	 * NullPointerException when it reaches titleContainer or activity.
	 */
	static ViewGroup titleContainer;
	static HorizontalScrollView titleScroll;
	private static List<TitleData> titles;
	static IntCallback pageData;
	private static NewsTitleTextView titleView;
	static float lastTitleLeft;
	/**
	 * Starts at 0, which is the tab initTitles colors as selected. selectTitle compares each new
	 * index against it to choose a scroll rule.
	 */
	private static int selectedIndex;
	static Activity activity;
	/**
	 * 加载数据
	 */
	public static Dialog loadingDialog = null;

	/**
	 * 判断网络情况
	 * 
	 * @param context
	 * @return false 表示没有网络 true 表示有网络
	 */
	public static boolean isNetworkAvailable(Context context) {
		// A null context yields false instead of throwing.
		if (context == null) {
			return false;
		} else {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo activeNetworkInfo = connectivityManager
					.getActiveNetworkInfo();
			// With no active network the method falls through to false. Otherwise the result is
			// whatever isAvailable reports for that network.
			if (activeNetworkInfo != null) {
				return activeNetworkInfo.isAvailable();
			}
		}

		return false;
	}

	/**
	 * 判断SD卡是否挂载
	 */
	public static boolean isSdCardMounted() {
		// Only the fully mounted state counts, so storage mounted read-only returns false.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * 获得会话列表中显示的消息摘要
	 */
	public static String getMessageSummary(EMMessage emMessage, Context context) {
		String digest = "";
		// Each message type maps to a localized label. Text messages return their body text, and a
		// LOCATION message received from someone else returns early with its own formatted label.
		switch (emMessage.getType()) {
		case LOCATION: // 位置消息
			// A received location formats the resource with the sender's id. A sent one uses only
			// the prefix label.
			if (emMessage.direct == EMMessage.Direct.RECEIVE) {
				digest = getStringRes(context, R.string.location_recv);
				digest = String.format(digest, emMessage.getFrom());
				return digest;
			} else {
				digest = getStringRes(context, R.string.location_prefix);
			}
			break;
		case IMAGE: // 图片消息
			digest = getStringRes(context, R.string.picture);
			break;
		case TXT: // 文本消息
			// The attribute defaults to false when absent. When it is set, the voice-call label is
			// put in front of the body text.
			if (!emMessage.getBooleanAttribute("is_voice_call", false)) {
				TextMessageBody txtBody = (TextMessageBody) emMessage.getBody();
				digest = txtBody.getMessage();
			} else {
				TextMessageBody txtBody = (TextMessageBody) emMessage.getBody();
				digest = getStringRes(context, R.string.voice_call)
						+ txtBody.getMessage();
			}
			break;
		case VOICE:// 语音消息
			digest = getStringRes(context, R.string.voice);
			break;
		case VIDEO: // 视频消息
			digest = getStringRes(context, R.string.video);
			break;
		case FILE: // 一般文件消息
			digest = getStringRes(context, R.string.file);
			break;
		// Unrecognised types print to stderr and give an empty summary.
		default:
			System.err.println("error, unknow type");
			return "";
		}

		return digest;
	}

	static String getStringRes(Context context, int resID) {
		return context.getResources().getString(resID);
	}

	public static String getTopActivityName(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		// Asks only for the topmost task. A null or empty list gives an empty name.
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);

		if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
			ComponentName topActivity = runningTaskInfos.get(0).topActivity;
			String topActivityName = topActivity.getClassName();
			return topActivityName;
		} else {
			return "";
		}
	}

	private static boolean isWifiEnabled(Context context) {
		WifiManager wm =(WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		// Only the fully enabled state counts. Enabling, disabling and unknown states return
		// false.
		if(wm.getWifiState() == WifiManager.WIFI_STATE_ENABLED){
			return true;
		}else {
			return false;
		}
	}
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px
	 */
	public static int dp2px(Context context, float dpValue) {
		if (context == null) {
			return 0;
		}
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10.3dp at
		// density 1.5 gives 15.45 + 0.5 = 15.95, which becomes 15. Negative inputs are truncated
		// toward zero instead.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * dp转成为float
	 * 
	 * @param context
	 * @param dpValue
	 */
	public static float dpToPxFloat(Context context, float dpValue) {
		if (context == null) {
			return 0;
		}
		float scale = context.getResources().getDisplayMetrics().density;
		// Returns the exact product without rounding, so 10dp at density 2 returns 20.
		return (dpValue * scale);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int pxToDp(Context context, float pxValue) {
		if (context == null) {
			return 0;
		}
		float scale = context.getResources().getDisplayMetrics().density;
		// The same rounding applies in reverse: 45px at density 3 gives 15 + 0.5, which becomes
		// 15.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 根据手机的分别率从px(像素)的单位 为sp
	 * 
	 * @param context
	 * @param pxValue
	 */
	public static int pxToSp(Context context, float pxValue) {
		if (context == null) {
			return 0;
		}
		// scaledDensity includes the user's font-size setting, so this result differs from pxToDp
		// whenever fonts are scaled.
		float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / fontScale + 0.5f);
	}

	/**
	 * 根据手机的分辨率将sp转为px
	 */
	public static int spToPx(Context context, float spValue) {
		if (context == null) {
			return 0;
		}
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * scale + 0.5f);
	}

	/**
	 * 获得屏幕宽高中较小的值
	 * 
	 * @param context
	 */
	public static int getScreenMinSize(Context context) {
		// Stays 0 if getting the window service or reading the metrics throws.
		int screenMin = 0;
		try {
			WindowManager wsm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics dm = new DisplayMetrics();
			wsm.getDefaultDisplay().getMetrics(dm);
			int screenH = dm.heightPixels;
			int screenW = dm.widthPixels;
			// The result does not depend on orientation. A 1080x1920 screen gives 1080 in both
			// portrait and landscape.
			screenMin = screenW < screenH ? screenW : screenH;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return screenMin;
	}

	/**
	 * 回收每个view及其子view
	 * 
	 * @param view
	 */
	public static void recycleView(View view) {
		if (view == null)
			return;
		// Clearing the callback detaches the background drawable from this view.
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}

		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(null);
		}

		if (view instanceof ViewGroup) {
			// Adapter views are neither recursed into nor emptied, because removeAllViews is
			// unsupported on AdapterView.
			if (view instanceof AdapterView<?>)
				return;

			// Children are recycled depth-first before this container drops them with
			// removeAllViews.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				recycleView(((ViewGroup) view).getChildAt(i));
			}

			if (view instanceof AbsSpinner)
				return;

			if (view instanceof AbsListView)
				return;

			((ViewGroup) view).removeAllViews();
		}
	}

	/**
	 * 创建加载对话框
	 * 
	 * @return 返回要创建的对话框
	 */
	public static Dialog createLoadingDialog(Context context) {
		// Every call builds a new dialog and overwrites the shared field. A tap outside the dialog
		// does not cancel it, but the back key does.
		loadingDialog = new Dialog(context, R.style.dialog_loading);
		loadingDialog.setContentView(R.layout.dialog_loading_2);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setCancelable(true);
		return loadingDialog;
	}

	public static void initTitles(Activity activity, List<TitleData> titles,
			ViewGroup titleContainer, HorizontalScrollView titleScroll,
			IntCallback pageData) {
		AndroidUtils.activity = activity;
		AndroidUtils.titles = titles;
		AndroidUtils.titleContainer = titleContainer;
		AndroidUtils.titleScroll = titleScroll;
		AndroidUtils.pageData = pageData;
		ViewPager.LayoutParams params = new ViewPager.LayoutParams();
		params.width = ViewPager.LayoutParams.WRAP_CONTENT;
		params.height = ViewPager.LayoutParams.WRAP_CONTENT;
		LayoutInflater inflater = activity.getLayoutInflater();
		// Each title gets one NewsTitleTextView whose id is its list index. selectTitle later uses
		// that index both as a child position and as a findViewById id.
		for (int i = 0; i < titles.size(); i++) {
			String strTitle = titles.get(i).getName();

			View tabLayout = inflater.inflate(
					R.layout.channel_news_view_pager_item, null);
			TextView tab = (TextView) tabLayout.findViewById(R.id.content);
			tab.setText(strTitle);

			titleView = new NewsTitleTextView(activity);
			// The tab width comes from measuring the text with the view's paint, then widening it
			// by 10%: 100px of text gives a 110px tab. The margins are raw pixels, not dp.
			int width = (int) titleView.getPaint().measureText(strTitle);
			LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(
					(int) (width * 1.1), LinearLayout.LayoutParams.MATCH_PARENT);
			tabParams.setMargins(8, 16, 7, 16);

			titleView.setLayoutParams(tabParams);
			titleView.setTextSize(15);
			titleView.setText(strTitle);
			titleView.setId(i);
			titleView.setGravity(Gravity.CENTER);
			titleView.setOnClickListener(new TabClickListener());
			// Only the first tab gets the checked color, which matches selectedIndex starting at
			// 0.
			if (i == 0) {
				titleView.setTextColor(activity.getResources().getColor(
						R.color.horizontal_title_checkde));
				titleView.setHighlighted(false);
			} else {
				titleView.setTextColor(activity.getResources().getColor(
						R.color.horizontal_title));
				titleView.setHighlighted(false);
			}

			titleContainer.addView(titleView);
		}
	}

	/**
	 * 选中指定标题并将其滚动到可见位置
	 */
	public static void selectTitle(int index) {
		// Re-measures the container and fixes its width so that each child has a measured width
		// for the loop below.
		titleContainer.measure(titleContainer.getMeasuredWidth(),
				ViewGroup.LayoutParams.MATCH_PARENT);
		FrameLayout.LayoutParams parms = new FrameLayout.LayoutParams(
				titleContainer.getMeasuredWidth(),
				FrameLayout.LayoutParams.MATCH_PARENT);
		parms.gravity = Gravity.CENTER_VERTICAL;
		titleContainer.setLayoutParams(parms);
		int width = 0, widthOfAll = 0;
		NewsTitleTextView titleTextView = null;
		for (int i = 0; i < titleContainer.getChildCount(); i++) {
			titleTextView = (NewsTitleTextView) titleContainer.getChildAt(i);
			width = titleTextView.getMeasuredWidth();
			// widthOfAll sums the widths of the tabs before the target. With widths 100, 120 and
			// 90 and index 2 it is 220.
			if (i < index) {
				widthOfAll += width;
			}
			if (i == titleContainer.getChildCount()) {
				break;
			}
			if (index != i) {

				titleTextView.setTextColor(activity.getResources().getColor(
						R.color.horizontal_title));
				titleTextView.setHighlighted(false);
			} else {

				titleTextView.setTextColor(activity.getResources().getColor(
						R.color.horizontal_title_checkde));
				titleTextView.setHighlighted(false);
			}
		}
		titleTextView = null;
		// index must be a valid child position, or getChildAt returns null and this line throws.
		width = titleContainer.getChildAt(index).getMeasuredWidth();
		WindowManager windowManager = activity.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		int screenWidth = display.getWidth();
		int margin = 0;
		// When moving right, the strip scrolls only once the target's right edge (widthOfAll +
		// width) reaches half the screen. On a 1080px screen, 220 + 90 = 310 is below 540, so
		// nothing scrolls. When moving left or staying put, it always scrolls the tab to its left
		// edge minus the rdo2 dimension.
		if (selectedIndex < index) {
			if (width + widthOfAll + margin >= screenWidth / 2) {
				titleTextView = (NewsTitleTextView) activity
						.findViewById(index);
				lastTitleLeft = titleTextView.getLeft();
				titleScroll.smoothScrollTo(
						(int) lastTitleLeft
								- (int) activity.getResources().getDimension(
										R.dimen.rdo2), 0);
			}
		} else {
			titleTextView = (NewsTitleTextView) activity.findViewById(index);
			lastTitleLeft = titleTextView.getLeft();
			titleScroll.smoothScrollTo(
					(int) lastTitleLeft
							- (int) activity.getResources().getDimension(
									R.dimen.rdo2), 0);
		}

		// Stored so the next call can tell which direction the selection moved.
		selectedIndex = index;
	}

	public static String generateFileName() {
		String fileName = "";
		Date date = new Date(System.currentTimeMillis());
		// The quoted prefix is followed by the date and time to the second. The random 0–99 suffix
		// is appended without padding, so two calls in the same second can produce the same name.
		SimpleDateFormat timeFormat = new SimpleDateFormat(
				"'kanhaizi'_yyyyMMdd_HHmmss");
		int rand = (int) (Math.random() * 100);
		String str_rand = String.valueOf(rand);
		String strTime = timeFormat.format(date);
		fileName = strTime + str_rand;
		return fileName;
	}

	public static Bitmap getVideoThumbnail(Context context, String url) {
		// The first video frame is scaled and cropped to 240x240.
		Bitmap b = createThumbnail(url, 240, 240,
				MediaStore.Images.Thumbnails.MINI_KIND);
		// A null bitmap means no frame could be taken, so the bundled default poster's bitmap is
		// returned instead.
		if (b != null) {
			Matrix m = new Matrix();
			m.postRotate(0);
			Bitmap bb = Bitmap.createBitmap(b, 0, 0, b.getWidth(),
					b.getHeight(), m, true);
			return bb;
		} else {
			BitmapDrawable defaultPoster = (BitmapDrawable) context
					.getResources().getDrawable(R.drawable.default_video_poster);
			return defaultPoster.getBitmap();
		}
	}

	@SuppressLint("InlinedApi")
	private static Bitmap createThumbnail(String fileName, int maxWidth,
			int maxHeight, int kind) {
		Bitmap sourceBitmap = ThumbnailUtils.createVideoThumbnail(fileName,
				kind);
		// OPTIONS_RECYCLE_INPUT recycles the full-size source frame once the thumbnail is
		// extracted.
		Bitmap bitmap = ThumbnailUtils.extractThumbnail(sourceBitmap,
				maxWidth, maxHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}

	public static String saveBitmap(Bitmap bitmap) {
		// Files go into a fixed folder under the external storage root, created on first use.
		// Names come from generateFileName.
		String path = Environment.getExternalStorageDirectory() + "/52KIDS/";

		String name = generateFileName() + ".jpg";
		File file = new File(path, name);
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
			fos.flush();
			LogUtils.log("已经保存");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// Failing to open the output file is the only case that returns null.
			return null;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// null is returned if the file cannot be opened; otherwise the path is returned even if a
		// later write fails.
		return path + name;
	}

	public static VideoView playVideo(Context context, VideoView videoView,
			String url) {
		Uri uri = Uri.parse(url);
		videoView.setVideoURI(uri);
		videoView.start();
		// The prepared and touch listeners are attached to the caller's view, and the same view is
		// returned.
		videoView.setOnPreparedListener(new LoopingPreparedListener());
		videoView.setOnTouchListener(new VideoTouchListener(context, uri));
		return videoView;
	}

	public static PopupWindow popupWindow;

	/**
	 * 获取状态栏高度
	 * 
	 * @param context
	 */
	public static int getStatusBarHeight(Context context) {
		Class<?> c = null;
		Object obj = null;
		java.lang.reflect.Field field = null;
		int x = 0, statusBarHeight = -1;
		try {
			// Reads the platform's internal status_bar_height resource id by reflection, then
			// resolves it to pixels. Any failure along the way leaves the result at -1.
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}

	public static int getScreenWidth(Activity context) {
		return AppUtils.getDisplayMetrics(context).widthPixels;
	}

	public static Drawable bitmapToDrawable(Bitmap bitmap, Context context) {
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	/**
	 * when we know the screen don't change, we could cache it.
	 * 
	 * @param activity
	 */
	@SuppressWarnings("deprecation")
	public static int getCachedScreenWidth(Activity activity) {
		// 0 means nothing is cached yet. The first activity's width is kept for all later calls,
		// so a rotation or size change afterwards is not reflected.
		if (cachedScreenWidth == 0) {
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			cachedScreenWidth = dm.widthPixels;
			return dm.widthPixels;
		} else {
			return cachedScreenWidth;
		}
	}
	private static int cachedScreenWidth = 0;

	public static void showMedalsPopup(Context context, View parent,
			String explain, String price) {
		View view = View.inflate(context, R.layout.medals_dialog, null);

		// -1 is MATCH_PARENT for both dimensions, so the popup covers the whole window. The new
		// popup replaces the shared popupWindow field.
		popupWindow = new PopupWindow(view, -1, -1);
		RelativeLayout relativeLayout = (RelativeLayout) popupWindow
				.getContentView().findViewById(R.id.medals_dialog_rl);
		TextView tv_price = (TextView) popupWindow.getContentView()
				.findViewById(R.id.about_price);
		tv_price.setText(price);
		TextView tv_explain = (TextView) popupWindow.getContentView()
				.findViewById(R.id.explain);
		tv_explain.setText(explain);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.AnimBottom);

		// Semi-transparent black backdrop, drawn as the popup's background behind the dialog
		// layout.
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		relativeLayout.setOnClickListener(new DismissPopupClickListener());
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}
}
