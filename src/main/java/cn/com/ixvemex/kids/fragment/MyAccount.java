/*
 * Account screen fragment: inflates its menu layout once, shows the rounded avatar from
 * UserInfoStore, and lets the user replace that avatar. Tapping the head opens a photo popup;
 * camera (5001) or gallery (5002) results go to a crop (5003), whose output file starts an
 * ImageUploadTask thread. onImageChosen uploads the image file, and saveAvatar then writes it to
 * the profile, keeping nickname and relation from UserInfoStore. onDestroy closes the loading
 * dialog and detaches and interrupts any running upload.
 */
package cn.com.ixvemex.kids.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.UserInfoStore;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import net.bravatra.library.api.Api;
import net.bravatra.library.entity.ImageFileInfo;
import net.bravatra.library.upload.ImageUploadTask;
import net.bravatra.library.utils.DisplayUtils;
import net.bravatra.library.utils.LogUtils;
import net.bravatra.library.utils.PhotoUtils;

public class MyAccount extends Fragment implements View.OnClickListener{

	View rootView;
	DisplayImageOptions options;
	View atHint;//@我
	View messageHint;//私信有未读
	public ImageUploadTask uploadTask;
	ImageView headImage;
	/**
	 * Kept so the popup can be closed after a crop result has started the upload.
	 */
	private PopupWindow imagePopup;
	private ImageView takePhotosView;
	/**
	 * Set to null in onDestroy, so it must never be assumed non-null after the fragment is
	 * destroyed.
	 */
	private ImageUploadTask.UploadListener uploadListener = new AccountImageCompressListener(this);

	Handler handler = new AccountHandler(this);

	private Dialog loadingDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		
		// The view is built once and reused; a View can have only one parent, so it is detached
		// from its old container before being returned again.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
			return rootView;
		}
		rootView = inflater.inflate(R.layout.fragment_my_account,
                container, false);

		// Corner radius is half the head size, which draws the avatar as a circle.
		options = DisplayUtils.getRoundOptions(getResources().getDimensionPixelSize(R.dimen.head_info_width_height) / 2);

		atHint = rootView.findViewById(R.id.atHint);
		messageHint = rootView.findViewById(R.id.messageHint);
		rootView.findViewById(R.id.profile).setOnClickListener(this);
		rootView.findViewById(R.id.myblackboard).setOnClickListener(this);
		rootView.findViewById(R.id.messageCenter).setOnClickListener(this);
		rootView.findViewById(R.id.babyDiary).setOnClickListener(this);
		rootView.findViewById(R.id.atme).setOnClickListener(this);
		rootView.findViewById(R.id.messageboard).setOnClickListener(this);
		rootView.findViewById(R.id.dailydiet).setOnClickListener(this);
		rootView.findViewById(R.id.kidsCheck).setOnClickListener(this);
		rootView.findViewById(R.id.setting).setOnClickListener(this);
		rootView.findViewById(R.id.ask).setOnClickListener(this);
		rootView.findViewById(R.id.find).setOnClickListener(this);
        rootView.findViewById(R.id.feedback).setOnClickListener(this);

		rootView.findViewById(R.id.headLayer).setOnClickListener(this);
		headImage = (ImageView) rootView.findViewById(R.id.head);
        takePhotosView=(ImageView)rootView.findViewById(R.id.iv_takephotos);

		ImageLoader.getInstance().displayImage(UserInfoStore.getInstance().getHeadUrl(), headImage, options);
		return rootView;
	}
	
	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		switch (v.getId()) {
		case R.id.headLayer:
			// The popup is anchored on ll_myphotos; its camera and gallery choices come back
			// through onActivityResult.
			imagePopup = PhotoUtils.showPhotoPopupForFragment(this, rootView.findViewById(R.id.ll_myphotos));
			break;
			default:
				break;
		}
	}


	@Override
	public void onStart() {
		super.onStart();

	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == Activity.RESULT_OK) {
		switch (requestCode) {
			case 5001:
				LogUtils.debug("开始拍照");
				// cameraImageUri is a static field of PhotoUtils; a null value means no camera
				// target exists, so nothing is cropped.
				if (PhotoUtils.cameraImageUri != null) {
					PhotoUtils.startCropForResult(this, PhotoUtils.cameraImageUri,
							5003);
				}
				break;
			case 5002:
				LogUtils.debug("开始图库");
				if (data != null && data.getData() != null) {
					PhotoUtils.startCropForResult(this, data.getData(),
							5003);
				}
				break;
			case 5003:
				LogUtils.debug("开始裁剪");
				if (PhotoUtils.cropImageUri != null) {
					String filePath = null ;
					
					// Any scheme other than file, such as content, is resolved to a filesystem
					// path; a file URI is passed on as its full string.
					if(!"file://".equals(PhotoUtils.cropImageUri.getScheme())){
						filePath = PhotoUtils.getRealPathFromUri(PhotoUtils.cropImageUri, getActivity());
					}else{
						filePath = PhotoUtils.cropImageUri.toString();
					}
					// The upload runs on its own thread and reports through uploadListener; the
					// task is kept so onDestroy can stop it.
					uploadTask = new ImageUploadTask(filePath);
					uploadTask.setUploadListener(uploadListener);
					uploadTask.start();
					if(imagePopup != null){
						imagePopup.dismiss();
					}
				}
				break;
			// Request 1 only redraws the avatar from the URL currently stored in UserInfoStore.
			case 1:
				ImageLoader.getInstance().displayImage(UserInfoStore.getInstance().getHeadUrl(), headImage, options);
				break;
			}
		}
	}
	
	public void onImageChosen(ImageFileInfo info) {
		// Sends the chosen file; the callback receives the server's reply with this fragment as
		// context.
		Api.uploadImage(getActivity(), new AccountAvatarUploadCallback(this, getActivity()), info.getImageFile());
	}

	final void saveAvatar(String avatarUrl, String img) {
		// Nickname and relation are re-sent unchanged from UserInfoStore, so only the image field
		// changes on the profile.
		Api.updateMyInfo(getActivity(), UserInfoStore.getInstance().getNickname(), img,
				UserInfoStore.getInstance().getRelation(), new AccountAvatarSaveCallback(this, getActivity(), avatarUrl));
	}

	public void showLoading(String msg) {
		// The dialog and its frame animation are created and started only once, then reused on
		// each later call.
		if (loadingDialog == null) {
			loadingDialog = new Dialog(getActivity(), R.style.dialog_transparent);
			loadingDialog.setContentView(R.layout.dialog_loading);
			AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) loadingDialog.findViewById(R.id.load)).getDrawable();
			animationDrawable.start();
		}
		loadingDialog.show();
	}
	
/**
 * Deletes only a compressed copy that still exists on disk; in every other case it returns false
 * and leaves the file alone.
 */
private boolean deleteCompressedFile(ImageFileInfo info) {
		
		if (info.getIsCompress() && info.getImageFile().exists()) {
			return info.getImageFile().delete();
		}
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismissed here so no dialog window outlives the fragment.
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			loadingDialog = null;
		}
		if (uploadTask != null) {
			// Clearing the listener first keeps a still-running upload thread from calling back
			// into the destroyed fragment.
			uploadListener = null;
			uploadTask.setUploadListener(uploadListener);
			if (uploadTask.isAlive()) {
				uploadTask.interrupt();
			}
			uploadTask = null;
		}
	}
	
}
