/*
 * Static helpers for getting and preparing photos. The show methods inflate one bottom sheet with
 * camera, gallery and cancel buttons. They attach listeners that start activities under the
 * request codes declared here. Camera and crop launches first store their output URIs in the
 * static fields cameraImageUri and cropImageUri, which the caller's result handler reads until the
 * next launch replaces them. Other helpers insert or look up MediaStore rows and build file or
 * cache paths. compressImageFile decodes a file at a reduced sample size, turns it upright by its
 * EXIF orientation and JPEG-compresses it toward 400 KB as an in-memory stream.
 */
package net.bravatra.library.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.ixvemex.kids.common.BaseApplication;
import cn.com.firstedu.kids.R;

import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 照片相关工具类
 */
public class PhotoUtils {
	
	/**
	 * Maps the EXIF orientation tag to clockwise degrees: 3 gives 180, 6 gives 90 and 8 gives 270.
	 * Any other value, including the mirrored ones or a missing tag, gives 0.
	 */
	public static int readExifRotation(String filepath){
		int angel = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(filepath);
			int photoOrect = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (photoOrect) {
				case 3:
					angel = 180;
					break;
				case 8:
					angel = 270;
					break;
				case 6:
					angel = 90;
					break;
				default:
					break;
			}
		} catch (IOException e) {
			// An unreadable file is only logged, so the caller gets 0 and treats the image as
			// upright.
			e.printStackTrace();
		}
		return angel;
	}
	
	/** 
	 * 显示 图片选择PopupWindow
	 * @param anchor 锚点
	 * @return 弹出的PopupWindow对象
	 */
	public static PopupWindow showPhotoPopup(Activity activity, View anchor) {
		// Inflates the ui_takephoto sheet and wires three buttons: camera goes to
		// CameraLaunchListener, gallery opens the system picker under REQUEST_PICK_IMAGE, and
		// cancel dismisses. The show methods below repeat these steps and differ only in the
		// listeners they attach.
		View picker = View.inflate(activity, R.layout.ui_takephoto, null);
		TextView camera = (TextView) picker.findViewById(R.id.tv_take_photo);
		TextView gallery = (TextView) picker.findViewById(R.id.tv_pick_photo);
		TextView cancel = (TextView) picker.findViewById(R.id.tv_cancel_photo);
		// Full width with content height, so the sheet sits across the bottom of the screen when
		// shown.
		PopupWindow popupWindow = new PopupWindow(picker, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		camera.setOnClickListener(new CameraLaunchListener(activity));
		gallery.setOnClickListener(new PickImageListener(activity));
		cancel.setOnClickListener(new PopupDismissListener2(popupWindow));
		// 需要设置一下此参数，点击外边可消失
		popupWindow.setFocusable(true);
		// 设置弹出窗体动画效果
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		popupWindow.setBackgroundDrawable(dw);
		// Lifting a touch on the sheet's root above pop_layout also dismisses it.
		picker.setOnTouchListener(new OutsideTouchListener(picker, popupWindow));
		//显示窗口
		popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		return popupWindow;
	}
	
	
	/** 
	 * fragment内显示 图片选择popupWindow
	 * @param anchor 锚点
	 * @return popupWindow
	 */
	public static PopupWindow showPhotoPopupForFragment(Fragment fragment, View anchor, boolean selectOne) {
		// Inflates with the fragment's activity and hands the fragment, and selectOne, to
		// CameraFragmentListener and GalleryFragmentListener instead of the activity listeners.
		View picker = View.inflate(fragment.getActivity(), R.layout.ui_takephoto, null);
		TextView camera = (TextView) picker.findViewById(R.id.tv_take_photo);
		TextView gallery = (TextView) picker.findViewById(R.id.tv_pick_photo);
		TextView cancel = (TextView) picker.findViewById(R.id.tv_cancel_photo);
		PopupWindow popupWindow = new PopupWindow(picker, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		camera.setOnClickListener(new CameraFragmentListener(fragment));
		gallery.setOnClickListener(new GalleryFragmentListener(fragment, selectOne));
		cancel.setOnClickListener(new PopupDismissListener2(popupWindow));
		// 需要设置一下此参数，点击外边可消失
		popupWindow.setFocusable(true);
		// 设置弹出窗体动画效果
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		popupWindow.setBackgroundDrawable(dw);
		picker.setOnTouchListener(new OutsideTouchListener(picker, popupWindow));
		//显示窗口
		popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		return popupWindow;
	}
	/** 
	 * 显示 图片选择popupWindow
	 * @param anchor 锚点
	 * @return popupWindow
	 */
	public static PopupWindow showPhotoPopupSelectOne(Activity activity, View anchor, boolean selectOne) {
		// Same as showPhotoPopup except that gallery opens GalleryFolder through
		// GalleryLaunchListener with selectOne, so its result comes back under REQUEST_GALLERY
		// rather than REQUEST_PICK_IMAGE.
		View picker = View.inflate(activity, R.layout.ui_takephoto, null);
		TextView camera = (TextView) picker.findViewById(R.id.tv_take_photo);
		TextView gallery = (TextView) picker.findViewById(R.id.tv_pick_photo);
		TextView cancel = (TextView) picker.findViewById(R.id.tv_cancel_photo);
		PopupWindow popupWindow = new PopupWindow(picker, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		camera.setOnClickListener(new CameraLaunchListener(activity));
		gallery.setOnClickListener(new GalleryLaunchListener(activity, selectOne));
		cancel.setOnClickListener(new PopupDismissListener2(popupWindow));
		// 需要设置一下此参数，点击外边可消失
		popupWindow.setFocusable(true);
		// 设置弹出窗体动画效果
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		popupWindow.setBackgroundDrawable(dw);
		picker.setOnTouchListener(new OutsideTouchListener(picker, popupWindow));
		//显示窗口
		popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		return popupWindow;
	}
	/** 
	 * 显示 图片选择PopupWindow
	 * @param anchor 锚点
	 * @return 弹出的PopupWindow对象
	 */
	public static PopupWindow showPhotoPopupPickImage(Activity activity, View anchor) {
		View picker = View.inflate(activity, R.layout.ui_takephoto, null);
		TextView camera = (TextView) picker.findViewById(R.id.tv_take_photo);
		TextView gallery = (TextView) picker.findViewById(R.id.tv_pick_photo);
		TextView cancel = (TextView) picker.findViewById(R.id.tv_cancel_photo);
		PopupWindow popupWindow = new PopupWindow(picker, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// TakePhotoListener makes the same startCameraForResult call as CameraLaunchListener, so
		// this popup behaves like showPhotoPopup.
		camera.setOnClickListener(new TakePhotoListener(activity));//用来跳转到选取照相画面的监听器
		gallery.setOnClickListener(new PickImageListener(activity));//用来跳转到选取图片画面的监听器
		cancel.setOnClickListener(new PopupDismissListener2(popupWindow));
		// 需要设置一下此参数，点击外边可消失
		popupWindow.setFocusable(true);
		// 设置弹出窗体动画效果
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		popupWindow.setBackgroundDrawable(dw);
		picker.setOnTouchListener(new OutsideTouchListener(picker, popupWindow));
		//显示窗口
		popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		return popupWindow;
	}
	/** 
	 * fragment内显示 图片选择popupWindow
	 * @param anchor 锚点
	 * @return popupWindow
	 */
	public static PopupWindow showPhotoPopupForFragment(Fragment fragment, View anchor) {
		// Unlike the three-argument overload, this one inflates with the BaseApplication instance
		// rather than the fragment's activity. Its gallery button uses GalleryFragmentListener2,
		// which takes no selectOne flag.
		View picker = View.inflate(BaseApplication.getInstance(), R.layout.ui_takephoto, null);
		TextView camera = (TextView) picker.findViewById(R.id.tv_take_photo);
		TextView gallery = (TextView) picker.findViewById(R.id.tv_pick_photo);
		TextView cancel = (TextView) picker.findViewById(R.id.tv_cancel_photo);
		PopupWindow popupWindow = new PopupWindow(picker, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		camera.setOnClickListener(new CameraFragmentListener(fragment));
		gallery.setOnClickListener(new GalleryFragmentListener2(fragment));
		cancel.setOnClickListener(new PopupDismissListener2(popupWindow));
		// 需要设置一下此参数，点击外边可消失
		popupWindow.setFocusable(true);
		// 设置弹出窗体动画效果
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		popupWindow.setBackgroundDrawable(dw);
		picker.setOnTouchListener(new OutsideTouchListener(picker, popupWindow));
		//显示窗口
		popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		return popupWindow;
	}

	/**
	 * 选择图片popupWindow
	 * @return popupWindow
	 */
	public static PopupWindow showPhotoPopupWithRange(Activity activity, View anchor, int priv, int free) {
		View picker = View.inflate(activity, R.layout.ui_takephoto, null);
		TextView camera = (TextView) picker.findViewById(R.id.tv_take_photo);
		TextView gallery = (TextView) picker.findViewById(R.id.tv_pick_photo);
		TextView cancel = (TextView) picker.findViewById(R.id.tv_cancel_photo);
		PopupWindow popupWindow = new PopupWindow(picker, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		camera.setOnClickListener(new CameraLaunchListener(activity));
		// priv and free are only passed on to PickRangeListener; this method does not check them.
		gallery.setOnClickListener(new PickRangeListener(activity, priv, free));
		cancel.setOnClickListener(new PopupDismissListener2(popupWindow));
		// 需要设置一下此参数，点击外边可消失
		popupWindow.setFocusable(true);
		// 设置弹出窗体动画效果
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		popupWindow.setBackgroundDrawable(dw);
		picker.setOnTouchListener(new OutsideTouchListener(picker, popupWindow));
		//显示窗口
		popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		return popupWindow;
	}
	

	/**
	 * The codes are distinct so an onActivityResult handler can tell which launch returned. The
	 * shown listeners pass REQUEST_CAMERA, REQUEST_PICK_IMAGE and REQUEST_GALLERY.
	 */
	public static final int REQUEST_CAMERA = 5001;// 启动拍照程序requestCode
	public static final int REQUEST_PICK_IMAGE = 5002;//启动选取图片程序的requestCode
	public static final int REQUEST_CROP = 5003;//裁剪图片的requestCode
	public static final int REQUEST_GALLERY = 5004;//从相册中选取照片
	public static final int REQUEST_FILE = 5008;
	/**
	 * Type codes accepted by createMediaFileUri; any other value makes it return null.
	 */
	public static final int MEDIA_TYPE_VIDEO = 1;
	public static final int MEDIA_TYPE_IMAGE = 2;
	public static final int MEDIA_TYPE_AUDIO = 3;

	//拍照图片的uri
	public static Uri cameraImageUri;
	/**
	 * 拍照的intent，用于startActivityForResult传参
	 */
	public static Intent createCameraIntent() {
		// Reads cameraImageUri at call time, so it must be set first, as startCameraForResult
		// does; if the field is null, the extra carries null.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 指定存放拍摄照片的位置
		// 保存相机图片的存储位置
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
		return intent;
	}

	/**
	 * 启动拍照程序
	 */
	public static void startCameraForResult(Activity activity, int requestCode) {
		// The URI is made and stored before the intent is built, so the result handler can read
		// cameraImageUri to find the photo. A later launch replaces it.
		cameraImageUri = createMediaFileUri(MEDIA_TYPE_IMAGE);
		activity.startActivityForResult(createCameraIntent(), requestCode);
	}

	/**
	 * 启动拍照程序
	 */
	public static void startCameraForResult(Fragment fragment, int requestCode) {
		// Same flow as the Activity overload; the result is delivered to the fragment's
		// onActivityResult.
		cameraImageUri = createMediaFileUri(MEDIA_TYPE_IMAGE);
		fragment.startActivityForResult(createCameraIntent(), requestCode);
	}

	/**
	 * 获取选取图片的intent
	 *
	 * @return intent
	 */
	public static Intent createPickImageIntent() {
		Intent intent = new Intent();
		intent.setType("image/*");// 设置文件类型
		intent.setAction(Intent.ACTION_GET_CONTENT);
		return intent;
	}

	/**
	 * 启动选取图片程序
	 *
	 * @param requestCode 请求后的调用代码
	 */
	public static void startPickImageForResult(Activity activity, int requestCode) {
		activity.startActivityForResult(PhotoUtils.createPickImageIntent(), requestCode);
	}

	/**
	 * 启动选取图片程序
	 *
	 * @param requestCode 请求后的调用代码
	 */
	public static void startPickImageForResult(Fragment fragment, int requestCode) {
		fragment.startActivityForResult(PhotoUtils.createPickImageIntent(), requestCode);
	}

	/**
	 * 获取图片剪切的intent
	 *
	 * @param INPUT 输入图片uri
	 * @param OUTPUT 输出图片uri
	 * @return intent
	 */
	public static  Intent createCropIntent(Uri INPUT, Uri OUTPUT) {
		// Requests a 1:1 crop. With return-data false, the cropper writes its output to OUTPUT
		// rather than returning a bitmap in the extras.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(INPUT, "image/*");// 设置文件类型
		intent.putExtra("crop", "true");// 可裁剪
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("aspectX", 1);//X方向上的比例
		intent.putExtra("aspectY", 1);//Y方向上的比例
		//保存裁剪后的图片
		intent.putExtra(MediaStore.EXTRA_OUTPUT, OUTPUT);
		intent.putExtra("return-data", false);
		return intent;
	}

	/**
	 * 启动裁剪程序
	 */
	public static void startCropForResult(Activity activity, Uri uri, int requestCode) {
		// cropImageUri is replaced by a new MediaStore row before launching, so the result handler
		// reads the cropped image from that field.
		cropImageUri = insertImageUri(activity);
		activity.startActivityForResult(createCropIntent(uri, cropImageUri), requestCode);
		System.out.println("cropImageUri-----1---" + cropImageUri);
		System.out.println("imageUriFromCamera-----2---" + cameraImageUri);

	}

	/**
	 * 启动裁剪程序
	 */
	public static void startCropForResult(Fragment fragment, Uri uri, int requestCode) {
		// Same as the Activity overload; the result returns to the fragment.
		cropImageUri = insertImageUri(fragment.getActivity());
		fragment.startActivityForResult(createCropIntent(uri, cropImageUri), requestCode);
		System.out.println("cropImageUri-----1---" + cropImageUri);
		System.out.println("imageUriFromCamera-----2---" + cameraImageUri);
	}


	/**
	 * Output URI of the latest crop launch, shared across calls like cameraImageUri; it is null
	 * until startCropForResult first runs.
	 */
	public static Uri cropImageUri;

	/**
	 * 创建保存图片的文件
	 *
	 * @return uri
	 */
	private static Uri insertImageUri(Context context) {
		String state = Environment.getExternalStorageState();
		String fileName;
		long dateTaken;
		// The display name is the current time as yyyyMMdd_HHmmss, so rows made within the same
		// second share a name.
		SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
		dateTaken = System.currentTimeMillis();
		fileName = bartDateFormat.format(new Date(dateTaken));
		ContentValues values = new ContentValues(3);
		values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName);
		values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateTaken);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		Uri uri;
		// The row goes to the external images table when storage is mounted and to the internal
		// one otherwise, in both cases through the BaseApplication resolver.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			uri = BaseApplication.getInstance().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		} else {
			uri = BaseApplication.getInstance().getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
		}
		Log.i("", "生成的照片输出路径：" + uri.toString());
		return uri;
	}

	/**
	 * 从Uri中获取图片真实地址
	 */
	public static String getRealPathFromUri(Uri uri, Context context) {
		// Reads the DATA column of the first row. A null cursor or an empty result gives null, and
		// a non-null cursor is closed by the finally block.
		String[] proj = {MediaStore.MediaColumns.DATA};
		Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
		String path = null;
		if (cursor == null) {
			return null;
		}
		try {
			if (cursor.moveToFirst()) {
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
				path = cursor.getString(column_index);
			}
		} finally {
			cursor.close();
		}
		return path;
	}

	public static void scanMediaFile(Context context, Uri uri) {
		if (uri == null || context == null) {
			return;
		}
		// Asks the media scanner to index the item at uri; a null context or uri makes the method
		// do nothing.
		Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
		context.sendBroadcast(scanIntent);
	}

	public static void insertImageToGallery(Context context, File imgFile) {
		try {
			// insertImage adds a copy of the file's image to MediaStore with the file name as
			// title, and the scan broadcast then indexes the original file.
			MediaStore.Images.Media.insertImage(context.getContentResolver(), imgFile.getAbsolutePath(), imgFile.getName(), null);
			scanMediaFile(context, Uri.fromFile(imgFile));
		} catch (FileNotFoundException e) {
			// A missing file throws before the scan, so it is only logged and no broadcast is
			// sent.
			e.printStackTrace();
		}
	}

	public static void insertImageIntoMediaStore(Context context, String name, String uri) {
		// Registers an existing path directly as the DATA of a new external images row, with name
		// as both title and display name; nothing is copied or checked.
		ContentValues values = new ContentValues(4);
		values.put(MediaStore.Images.Media.TITLE, name);
		values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
		values.put(MediaStore.Images.Media.DATA, uri);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
		context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	public static void addImageToGallery(Context context, String path) {
		// The name keeps the slash, so dir/photo.jpg gives /photo.jpg. A path with no slash makes
		// lastIndexOf return -1, and substring throws.
		int index = path.lastIndexOf("/");
		String name = path.substring(index);
		insertImageIntoMediaStore(context, name, path);
	}

	public static final Uri createMediaFileUri(int type) {
		// Files go in a medias folder under the directory named by the dir_name string at the
		// external storage root.
		File storageDir = new File(Environment.getExternalStorageDirectory(),
		BaseApplication.getAppResources().getString(R.string.dir_name) + "/medias");
		if (!storageDir.exists()) {
			if (!storageDir.mkdirs()) {
				LogUtils.e("failed to create directory");
				// A folder that cannot be created gives null, which startCameraForResult would
				// store as cameraImageUri.
				return null;
			}
		}
		// The timestamp has second resolution, so two calls of the same type within one second
		// return the same file URI.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		File mediaFile = null;
		if (type == MEDIA_TYPE_IMAGE) {
			mediaFile = new File(storageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
		} else if (type == MEDIA_TYPE_VIDEO) {
			mediaFile = new File(storageDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
		} else if (type == MEDIA_TYPE_AUDIO) {
			mediaFile = new File(storageDir.getPath() + File.separator + "AUD_" + timeStamp + ".3gp");
		} else {
			return null;
		}
		// Only a file URI is built; the file itself is not created here.
		return Uri.fromFile(mediaFile);
	}

	public static String getImageCachePath(String extendUrl) {
		// Takes the text after the last slash, or the whole string if there is none, so dir/a.png
		// gives a.png inside PathUtil's image folder.
		String fileName = extendUrl.substring(extendUrl.lastIndexOf("/") + 1, extendUrl.length());
		String path = PathUtil.getInstance().getImagePath() + "/" + fileName;
		EMLog.d("msg", "image path:" + path);
		return path;
	}

	public static String getThumbnailCachePath(String extendUrl) {
		String fileName = extendUrl.substring(extendUrl.lastIndexOf("/") + 1, extendUrl.length());
		// Same name rule as getImageCachePath with a th prefix, so dir/a.png maps to tha.png in
		// the same folder.
		String path = PathUtil.getInstance().getImagePath() + "/" + "th" + fileName;
		EMLog.d("msg", "thum image path:" + path);
		return path;
	}

    /**
     * 压缩图片
     */
    public static InputStream compressImageFile(String imagePath){

        Bitmap bitmap = null;
        float maxWidth;
        float maxHeight;
        int inSampleSize;
        BitmapFactory.Options option = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without loading pixels, so bitmap
        // stays null here.
        option.inJustDecodeBounds = true;//true值能够获取到Bitmap边框信息
        bitmap = BitmapFactory.decodeFile(imagePath, option);
        int srcWidth = option.outWidth;
        int srcHeight = option.outHeight;
        // Limits follow orientation: portrait is capped at 768x1024, while landscape and square
        // images are capped at 1024x768.
        if(srcWidth < srcHeight){
            maxWidth = 768f;
            maxHeight = 1024f;
        }else{
            maxWidth = 1024f;
            maxHeight = 768f;
        }
        if(srcWidth > maxWidth || srcHeight > maxHeight){//如果图片尺寸大于 最大宽高，则要按照比例进行压缩
            // Each side's ratio is rounded and the smaller one wins, so the larger overflow can
            // remain. For example, 2000x1000 gives 1 and 2, so the sample is 1, and 4000x3000
            // gives 4 and 4, so the sample is 4.
            int se = Math.round((float)srcHeight/maxHeight);
            int sw = Math.round((float)srcWidth/maxWidth);
            inSampleSize = se > sw ? sw : se;
        }else{
            inSampleSize = 1;
        }
        // A side under half its limit rounds to 0, for example 1100x100 gives 0, so the size is
        // forced back to 1.
        if(inSampleSize <= 0){
            inSampleSize = 1;
        }
        option.inSampleSize = inSampleSize;

        option.inJustDecodeBounds = false;
        // Full decode at the chosen sample size; the decoder may round that size down to a power
        // of two.
        bitmap = BitmapFactory.decodeFile(imagePath, option);

        // The EXIF rotation is applied to the decoded pixels before compression, so the stream
        // holds an upright image.
        int degree = readExifRotation(imagePath);
        LogUtils.d("图片旋转角度：" + degree);
        bitmap = rotateBitmap(bitmap, degree);

        InputStream bitmapInputStream = compressBitmapToStream(bitmap, imagePath);
        return bitmapInputStream;
    }

    /**
     * 将bitmap压缩成流
     */
    public static InputStream compressBitmapToStream(Bitmap bitmap, String oldFilePath){
        File tmpFile = new File(oldFilePath);
        InputStream is = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Sizes are whole KB, so the loop runs while the data is at least 401 KB. Quality steps
        // through 90, 80 and so on down to 10. When the next step would reach 0 the loop stops and
        // keeps the last buffer, even if it is still over the limit.
        while (baos.toByteArray().length / 1024 > 400) { // 循环判断如果压缩后图片是否大于400kb,大于继续压缩
            options -= 10;// 每次都减少10
            if(options < 10){
                break;
            }
            baos.reset(); // 重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
        }
        try {
            is = new ByteArrayInputStream(baos.toByteArray()); // 将ByteArrayInputStream数据源转成输入流
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The stream wraps an in-memory copy of the JPEG bytes; the file at oldFilePath is not
        // read or written.
        return is;
    }

    /**
     * 根据旋转角度来旋转图片
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotateDegree){
        // 无需旋转时直接返回原图
        if(rotateDegree == 0){
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // Positive degrees turn clockwise about the centre, which leaves part of the result at
        // negative coordinates.
        matrix.setRotate(rotateDegree, (float)bitmap.getWidth()/2, (float)bitmap.getHeight()/2);

        float translateX = 0, translateY = 0;
        // These are the translations that put the rotated image's top-left at the origin. At 90
        // degrees, x spans -height to 0 before the shift, so x moves by height. Any degree other
        // than 0, 90 or 180 is handled as 270.
        if(rotateDegree == 90){
            translateX = bitmap.getHeight();
            translateY = 0;
        }else if(rotateDegree == 180){
            translateX = bitmap.getWidth();
            translateY = bitmap.getHeight();
        }else{
            translateX = 0;
            translateY = bitmap.getWidth();
        }

        float[] values = new float[9];
        matrix.getValues(values);
        // values[2] and values[5] hold the current x and y translation, so shifting by the
        // difference makes the total translation exactly (translateX, translateY). For example, a
        // 400x300 bitmap at 90 degrees ends with (300, 0) on a 300x400 canvas.
        matrix.postTranslate(translateX - values[2], translateY - values[5]);

        // The output swaps width and height for 90 and 270 and uses ARGB_8888, whatever the input config.
        Bitmap canvasBitmap = Bitmap.createBitmap(rotateDegree == 180 ? bitmap.getWidth() : bitmap.getHeight(), rotateDegree == 180 ? bitmap.getHeight() : bitmap.getWidth(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        Canvas canvas = new Canvas(canvasBitmap);
        // Drawing through the matrix copies the pixels into the new bitmap; the input bitmap is
        // not modified or recycled here.
        canvas.drawBitmap(bitmap, matrix, paint);

        return canvasBitmap;
    }


    public static void saveBitmapAsPng(Bitmap bitmap, File file) {
        // A null file does nothing, and open or write errors are caught silently, so the caller
        // cannot tell whether the file was written.
        if (file != null) {
            FileOutputStream bos;
            try {
                bos = new FileOutputStream(file);
                // PNG is lossless, so the quality argument of 90 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, bos);// 把位图的压缩信息写入到文件中
                bos.close();
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
            }
        }
    }

    public static Bitmap scaleBitmap(Bitmap bit, int nBit_W, int nBit_H) {
        // A null bitmap, or one with a zero side, is returned as given.
        if(null != bit) {
            int w = bit.getWidth();
            int h = bit.getHeight();
            if (w != 0 && h != 0) {
                // Width and height scale separately, so the aspect ratio can change; 200x100 to
                // 100x100 uses 0.5 and 1.0.
                float scaleW = (float)nBit_W / (float)w;
                float scaleH = (float)nBit_H / (float)h;
                Matrix mat = new Matrix();
                mat.postScale(scaleW, scaleH);
                bit = Bitmap.createBitmap(bit, 0, 0, w, h, mat, true);
            }
        }

        return bit;
    }

	public static Bitmap scaleBitmapToWidth(Bitmap bit, int bitW){
		int w = bit.getWidth();
		int h = bit.getHeight();
		// One factor for both axes keeps the aspect ratio, so 800x600 to width 400 gives scale 0.5
		// and 400x300. bit must be non-null with nonzero width.
		float scale = (float)bitW / (float)w;
		Matrix mat = new Matrix();
		mat.postScale(scale, scale);
		bit = Bitmap.createBitmap(bit, 0, 0, w, h, mat, true);
		return bit;
	}

    /**
     * 从SD卡获取图片，采用适当的采样率对其进行压缩
     */
    public static Bitmap decodeSampledBitmap(String pathName, int reqHeight, int reqWidth){

        Bitmap bitmap = null;
        // Parameters come as height, then width; a null path returns null.
        if(pathName == null){
            return bitmap;
        }
        if(bitmap == null){
            //从SD卡获取图片，采用适当的采样率对其进行压缩
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(pathName, options);

            //计算采样率
            int widthSampleSize = (int) Math.ceil((float) options.outWidth / (float) reqWidth);
            int heightSampleSize = (int) Math.ceil((float) options.outHeight / (float) reqHeight);

            // When both ratios are 1 or less, inSampleSize keeps its default and the image decodes
            // at full size.
            if (widthSampleSize > 1 || heightSampleSize > 1) {
                if (widthSampleSize > heightSampleSize) {
                    options.inSampleSize = widthSampleSize;
                } else {
                    options.inSampleSize = heightSampleSize;
                }
            }

            //使用获得到的InSampleSize再次解析图片
            options.inJustDecodeBounds = false;
            options.inTempStorage = new byte[100*1024];//100K
            options.inInputShareable = true;
            options.inPurgeable = true;
            // ARGB_8888 requests 4 bytes per pixel for the decoded bitmap.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            // Gives null if the file cannot be decoded.
            bitmap = BitmapFactory.decodeFile(pathName, options);
        }
        return bitmap;
    }
	
}
