/*
 * Displays a swipeable full-screen gallery built from the image URLs, optional thumbnail URLs and
 * start index passed as intent extras. BigImageShowAdapter inflates one page per full-size URL.
 * Each page shows its thumbnail and a progress bar while the shared ImageLoader fetches the large
 * image, and hides both once that load ends in any way. Page changes keep two "n / total" counters
 * in step. The bottom buttons go back, ask to delete, share, or save the current image. Saving
 * copies the loader's disk-cache file for that URL to external storage and adds it to the gallery.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.MyBaseActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

import net.bravatra.library.utils.AppUtils;
import net.bravatra.library.utils.DisplayUtils;
import net.bravatra.library.utils.NetworkUtils;
import net.bravatra.library.utils.PhotoUtils;
import net.bravatra.library.utils.ShareHelper;
import net.bravatra.library.utils.ToastUtils;
import net.bravatra.library.view.ZoomImageView;

/**
 * 大图展示
 * 
 */
public class ImagesShow extends MyBaseActivity implements OnPageChangeListener,
		OnClickListener {

	/**
	 * Full-size URLs from the "data" extra. The page count and every counter's total come from its
	 * length, so it must be non-null when the views are built.
	 */
	String[] imageUrls;
	/**
	 * Thumbnail URLs, read by the same index as imageUrls. May be null or empty, in which case
	 * pages load no thumbnail.
	 */
	String[] thumbnailUrls; // # 小img
	/**
	 * Pixel size read in onCreate. Each page's two image views take the full width and the height
	 * less 50dp.
	 */
	int screenWidth;
	int screenHeight;

	View placeholderView;
	PopupWindow popupWindow;
	ViewPager pager;
	BigImageShowAdapter imageAdapter;
	TextView gradeView;
	/**
	 * Page opened first, from the "index" extra, defaulting to 0.
	 */
	int currentIndex = 0;
	private LinearLayout toolbarLayout;
	private RelativeLayout rootLayout;
	TextView gradeTextView;
	private String blackboardId;
	/**
	 * When true, leaving through the back button or the back key sets RESULT_OK carrying the URL
	 * array before finishing.
	 */
	public boolean isPublishBlackboard = false;
	public boolean isDeleteImg = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName = "大图展示界面";
		setContentView(R.layout.ui_imagesshow);
		placeholderView = getLayoutInflater().inflate(
				R.layout.fragment_my_account, null, false);
		// getExtras() must be non-null, so this screen has to be started with extras.
		currentIndex = getIntent().getExtras().getInt("index", 0);
		imageUrls = getIntent().getExtras().getStringArray("data");
		thumbnailUrls = getIntent().getExtras().getStringArray("dataThumbnail");
		isPublishBlackboard = getIntent().getBooleanExtra(
				"isPublishBlackboard", false);
		blackboardId = getIntent().getStringExtra("blackboardId");

		screenWidth = AppUtils.getDisplayMetrics(ImagesShow.this).widthPixels;
		screenHeight = AppUtils.getDisplayMetrics(ImagesShow.this).heightPixels;

		ShareHelper.configureShareSdk(ImagesShow.this);

		// Must run after the extras are read, since the adapter and the counters use the arrays
		// and currentIndex.
		setupViewPager();
		bindButtons();
		// Pages are still built offline; the toast is only a warning.
		if (!NetworkUtils.isNetworkAvailable(this))

			ToastUtils.showToast("网络异常");

	}

	private void setupTitleBar() {
		setTitle("1/" + imageUrls.length);
		setLeftButtonVisibility(View.VISIBLE);
		setLeftButtonOnClickListener(new ImagesShowBackClickListener(this));
		setRightButtonVisibility(View.GONE);
	}

	private void setupViewPager() {
		pager = (ViewPager) this.findViewById(R.id.vp_showImage);

		// Thumbnails come first in the argument order, full-size URLs second.
		imageAdapter = new BigImageShowAdapter(this, thumbnailUrls, imageUrls);
		imageAdapter
				.setOnImageLongClickListener(new ImagesShowLongClickListener(
						this));
		imageAdapter.setOnClickListener(new ImagesShowImageClickListener(this));
		pager.setAdapter(imageAdapter);
		// The jump happens before the listener is attached, so onPageSelected does not fire for
		// it. That is why both counters are set by hand below, e.g. index 2 of 5 URLs gives "3 /
		// 5".
		pager.setCurrentItem(currentIndex);
		pager.setOnPageChangeListener(this);
		gradeView = (TextView) findViewById(R.id.grade);

		gradeTextView = (TextView) findViewById(R.id.tv_grade);

		gradeTextView.setText((currentIndex + 1) + " / " + imageUrls.length);

		gradeView.setText((currentIndex + 1) + " / " + imageUrls.length);

	}

	private void bindButtons() {
		((Button) findViewById(R.id.btn_back)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_delete)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_saveImage)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_shareImage)).setOnClickListener(this);
	}

	/**
	 * Only sets the result. It does not finish, so both callers call finish() straight after.
	 */
	final void returnResult() {
		Bundle data = new Bundle();
		data.putStringArray("data", imageUrls);
		Intent intent = new Intent();
		intent.putExtras(data);
		setResult(RESULT_OK, intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			if (isPublishBlackboard) {
				returnResult();
			}
			finish();
			break;
		case R.id.btn_delete:
			showDeleteDialog();

			break;
		case R.id.btn_shareImage:
			getShareBlackboardUrl();
			break;
		case R.id.btn_saveImage:
			// Takes the index from the pager itself, which is right even before any swipe has
			// updated currentPage.
			saveImage(imageUrls[pager.getCurrentItem()]);
			break;
		}
	}

	/**
	 * Index last reported by onPageSelected. It stays 0 until the first swipe, whatever page the
	 * pager opened on.
	 */
	int currentPage = 0;

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// arg0 is zero-based, so the counters show arg0 + 1, e.g. page 0 shows "1 / total".
		currentPage = arg0;
		gradeView.setText((arg0 + 1) + " / " + imageUrls.length);
		gradeTextView.setText((arg0 + 1) + " / " + imageUrls.length);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	/**
	 * Builds the pages and routes taps and long presses on a page to the activity's listeners,
	 * passing the page index stored in the view's tag.
	 */
	public class BigImageShowAdapter extends PagerAdapter implements
			OnClickListener, OnLongClickListener {
		private Context context;
		private String[] imageUrls;
		String[] thumbnailUrls; // # 小img
		private OnImageLongClickListener longClickListener;
		private OnImageClickListener clickListener;

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so an identity check is
			// enough.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The key is the page view, so removing it undoes the addView in instantiateItem.
			container.removeView((View) object);
		}

		public BigImageShowAdapter(Context context, String[] thumbnailUrls,
				String[] imageUrls) {
			this.imageUrls = imageUrls;
			this.thumbnailUrls = thumbnailUrls;
			this.context = context;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inflated without attaching; it is added to the container below once it is filled in.
			View view = LayoutInflater.from(context).inflate(R.layout.item_image, container, false);
			// Both image views share these params: for example, on a 1920 px tall screen where
			// 50dp is 150 px, they get a height of 1770 px.
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					screenWidth, screenHeight - AppUtils.dpToPx(context, 50));
			ImageView thumbnailImage = (ImageView) view
					.findViewById(R.id.thumbnail);
			thumbnailImage.setLayoutParams(lp);
			thumbnailImage.setTag(Integer.valueOf(position));

			// No thumbnail request is made when the array is null or empty; the view then stays
			// blank while the full image loads.
			if (!(thumbnailUrls == null || thumbnailUrls.length <= 0)) {

				ImageLoader.getInstance().displayImage(thumbnailUrls[position],
						thumbnailImage);

			}

			// The root view's tag is the one onClick and onLongClick read, because the listeners
			// are set on the root.
			view.setTag(Integer.valueOf(position));
			ZoomImageView image = (ZoomImageView) view
					.findViewById(R.id.imageView);
			image.setTag(Integer.valueOf(position));
			image.setLayoutParams(lp);
			ProgressBar loading = (ProgressBar) view
					.findViewById(R.id.progressBar);
			loading.setTag(Integer.valueOf(position));

			// The listener hides the thumbnail and progress bar on every outcome, so the large
			// image replaces the preview once loading stops.
			ImageLoader.getInstance().displayImage(imageUrls[position], image,
					new ThumbnailLoadingListener(thumbnailImage, image, loading));

			container.addView(view);
			view.setOnLongClickListener(this);
			view.setOnClickListener(this);
			return view;
		}

		@Override
		public int getCount() {
			// A null URL array gives an empty pager instead of an exception.
			return imageUrls == null ? 0 : imageUrls.length;
		}

		@Override
		public boolean onLongClick(View v) {
			if (null != longClickListener) {
				longClickListener.onImageLongClick((Integer) v.getTag());
			}
			// Returning true consumes the long press, so no click follows it.
			return true;
		}

		@Override
		public void onClick(View v) {

			if (null != clickListener) {
				clickListener.onImageClick((Integer) v.getTag());
			}
		}

		public void setOnImageLongClickListener(
				OnImageLongClickListener longClickListener) {
			this.longClickListener = longClickListener;
		}

		public void setOnClickListener(OnImageClickListener clickListener) {
			this.clickListener = clickListener;
		}

		// 加载图片
		class ThumbnailLoadingListener implements ImageLoadingListener {
			/**
			 * Views of one page, held so the callbacks can switch their visibility for that page
			 * only.
			 */
			ImageView thumbnailView;
			ProgressBar progressBar;
			ImageView imageView;

			public ThumbnailLoadingListener(ImageView image,
					ImageView view, ProgressBar bar) {
				this.thumbnailView = image;
				this.progressBar = bar;
				this.imageView = view;
			}

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				// The preview and the spinner are shown again each time a load starts.
				progressBar.setVisibility(View.VISIBLE);
				thumbnailView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				// On failure the preview is hidden as well, not kept as a fallback.
				progressBar.setVisibility(View.GONE);
				thumbnailView.setVisibility(View.GONE);

			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				progressBar.setVisibility(View.GONE);
				thumbnailView.setVisibility(View.GONE);

			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				progressBar.setVisibility(View.GONE);
				thumbnailView.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * pagerPosition is the zero-based page index taken from the view tag.
	 */
	public interface OnImageLongClickListener {
		// 图片长按监听接口
		void onImageLongClick(int pagerPosition);
	}

	public interface OnImageClickListener {
		// 图片点击监听接口
		void onImageClick(int pagerPosition);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a back press is handled, with the same result behaviour as
		// btn_back. Repeats fall through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			if (isPublishBlackboard) {
				returnResult();
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 保存图片
	 */
	public void saveImage(String s) {
		// Closes the save popup if one is open before saving.
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		if (AppUtils.isExternalStorageMounted()) {
			// 表示SD卡可用
			File file = ImageLoader.getInstance().getDiskCache().get(s);
			if (file == null) {
				ToastUtils.showToast("正在加载图片，请稍后...");
			} else {
				if (file.exists()) {
					// 统计保存成功
					ShareHelper.recordEventWithLabel(this, "save_image", "保存成功");

					// 复制文件
					String path = Environment.getExternalStorageDirectory()
							+ File.separator + ImagesShow.this.getString(R.string.dir_name)
							+ File.separator + file.getName() + ".png"; // 本地路径

					// The copy must finish before the gallery insert, which reads the file at this
					// path.
					DisplayUtils.copyFile(file.getAbsolutePath(), path);

					// 复制图片完成之后，加入图库
					PhotoUtils.insertImageToGallery(ImagesShow.this, new File(
							path));

					// 显示保存到成功路径
					ToastUtils.showToast("保存成功: " + path);
				} else {
					// 保存失败
					ToastUtils.showToast("保存失败");
					// Failures are recorded under the same "save_image" event with a different
					// label.
					ShareHelper.recordEventWithLabel(this, "save_image", "保存失败");
				}
			}

		} else {
			// External storage is not mounted, so nothing is copied.
			ToastUtils.showToast("没有检测到sd卡，无法保存图片");
			ShareHelper.recordEventWithLabel(this, "save_image",
					"没有检测到sd卡，无法保存图片");
		}
	}

	public void getShareBlackboardUrl() {
	}

	private void showDeleteDialog() {
		// Cancel only dismisses. Confirm goes to ImagesShowDeleteListener together with the
		// dialog.
		final Dialog dialog = new Dialog(ImagesShow.this, R.style.dialog);
		dialog.setContentView(R.layout.dialog);
		((TextView) dialog.findViewById(R.id.title)).setText("温馨提示");
		((TextView) dialog.findViewById(R.id.hint)).setText("是否删除该照片?");
		((TextView) dialog.findViewById(R.id.hint)).setGravity(Gravity.CENTER);
		((TextView) dialog.findViewById(R.id.confirm)).setText("删除");
		((TextView) dialog.findViewById(R.id.confirm))
				.setTextColor(getResources().getColor(R.color.red));
		dialog.findViewById(R.id.cancel).setOnClickListener(
				new ImagesShowDialogDismissListener(this, dialog));
		dialog.findViewById(R.id.confirm).setOnClickListener(
				new ImagesShowDeleteListener(this, dialog));
		// Touching outside or pressing back also closes it without deleting.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();

	}

	// 分享图片
	private void shareImage(String url) {
		ShareHelper.shareToAllPlatforms(ImagesShow.this, "来自SampleApp分享", "SampleApp",
				url, url, 0, imageUrls[currentPage], null);
		ShareHelper.shareController.getConfig().closeToast();
		ShareHelper.shareController.openShare(ImagesShow.this,
				new ImagesShowShareListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// 支持保存图片
	public PopupWindow savePhotos(Activity context, View view) {

		// Reuses the photo-picker sheet. The take-photo row and its divider are hidden, so only
		// the relabelled save row and cancel remain.
		View takePhotoView = View.inflate(context, R.layout.ui_takephoto, null);

		takePhotoView.findViewById(R.id.line).setVisibility(View.GONE);

		takePhotoView.findViewById(R.id.tv_take_photo).setVisibility(View.GONE);

		TextView savePhotoView = (TextView) takePhotoView
				.findViewById(R.id.tv_pick_photo);

		savePhotoView.setText("下载图片");

		TextView cancelView = (TextView) takePhotoView
				.findViewById(R.id.tv_cancel_photo);

		// Full width and as tall as its content; shown pinned to the bottom centre of the window
		// that holds view.
		PopupWindow popupWindow = new PopupWindow(takePhotoView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		savePhotoView.setOnClickListener(new ImagesShowSaveListener(this));
		cancelView.setOnClickListener(new ImagesShowPopupDismissListener(this,
				popupWindow));
		// Focusable so the popup receives key input such as back while shown.
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		// A semi-transparent black, 0xb0 alpha out of 0xff, about 69% opaque.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		takePhotoView.setOnTouchListener(new ImagesShowPopupTouchListener(this,
				takePhotoView, popupWindow));
		popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		// Returned so the caller can keep it and dismiss it later.
		return popupWindow;
	}

}
