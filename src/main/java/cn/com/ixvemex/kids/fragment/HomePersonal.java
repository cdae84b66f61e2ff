/*
 * Personal-center fragment showing my avatar and my baby's avatar, the names and an unread-message
 * dot, with a logout dialog. Tapping an avatar opens a photo popup. The chosen or captured photo
 * comes back through onActivityResult, is cropped, then uploaded. isChildAvatarSelected records
 * which avatar the new image is for. The profile and message requests start once, when the root
 * view is first built.
 */
package cn.com.ixvemex.kids.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.UserInfoStore;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.bravatra.library.api.Api;
import net.bravatra.library.upload.ImageUploadTask;
import net.bravatra.library.utils.PhotoUtils;

/**
 * 个人中心：我和宝宝的头像（选取、上传、保存）、昵称、未读消息红点、退出登录
 */
public class HomePersonal extends Fragment implements View.OnClickListener {

	private View rootView;

	ImageView motherImage;
	ImageView childImage;
	TextView motherNameView;
	TextView childNameView;
	View messageDot;
	/**
	 * Created with the fragment, alongside the callbacks that receive this fragment.
	 */
	Handler handler = new PersonalHandler(this);

	/**
	 * While true, avatar taps are ignored so a second pick cannot start during an upload.
	 */
	boolean isUploading;
	// 选的是宝宝头像
	boolean isChildAvatarSelected;
	String babyAvatarUrl;
	String motherAvatarUrl;
	String uploadKey;
	String lastImageUrl;
	/**
	 * Kept so the popup can be dismissed once the cropped image starts uploading.
	 */
	private PopupWindow imagePopup;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		if (rootView != null) {
			// The kept view may still belong to the old container, so it is detached before being
			// returned; the server requests are not repeated.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
			return rootView;
		}
		rootView = inflater.inflate(R.layout.fragment_home_personal, container, false);
		motherImage = (ImageView) rootView.findViewById(R.id.personal_mother_image);
		childImage = (ImageView) rootView.findViewById(R.id.personal_child_image);
		motherNameView = (TextView) rootView.findViewById(R.id.personal_mother_name);
		childNameView = (TextView) rootView.findViewById(R.id.personal_child_name);
		messageDot = rootView.findViewById(R.id.personal_message_dot);
		motherImage.setOnClickListener(this);
		childImage.setOnClickListener(this);
		rootView.findViewById(R.id.personal_logout).setOnClickListener(this);
		Api.getMyInfo(getActivity(), new PersonalInfoCallback(this, getActivity()));
		Api.getMessages(getActivity(), new UnreadCountCallback2(this, getActivity()));
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.personal_mother_image:
			case R.id.personal_child_image:
				if (isUploading) {
					return;
				}
				// Records the tapped image before the popup opens; the rest of the pick flow reads
				// this flag.
				isChildAvatarSelected = v.getId() == R.id.personal_child_image;
				imagePopup = PhotoUtils.showPhotoPopupForFragment(this, rootView);
				break;
			case R.id.personal_logout:
				Dialog dialog = new Dialog(getActivity(), R.style.dialog);
				dialog.setContentView(R.layout.dialog);
				((TextView) dialog.findViewById(R.id.hint)).setText("确定退出登录吗？");
				// Cancel and confirm each get the dialog, so either listener can dismiss it.
				dialog.findViewById(R.id.cancel).setOnClickListener(new DialogDismissListener(this, dialog));
				dialog.findViewById(R.id.confirm).setOnClickListener(new LogoutConfirmClickListener(this, dialog));
				dialog.show();
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled camera, gallery or crop screen ends the flow here.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
			// 5001 is the camera result: the captured image at PhotoUtils.cameraImageUri is
			// cropped with request 5003.
			case 5001:
				if (PhotoUtils.cameraImageUri != null) {
					PhotoUtils.startCropForResult(this, PhotoUtils.cameraImageUri, 5003);
				}
				break;
			// 5002 is the gallery result: the picked URI arrives in data and is cropped with
			// request 5003.
			case 5002:
				if (data != null && data.getData() != null) {
					PhotoUtils.startCropForResult(this, data.getData(), 5003);
				}
				break;
			// 5003 is the crop result: the cropped file's real path is uploaded, and the popup is
			// closed after the upload starts.
			case 5003:
				if (PhotoUtils.cropImageUri != null) {
					ImageUploadTask task = new ImageUploadTask(PhotoUtils.getRealPathFromUri(PhotoUtils.cropImageUri, getActivity()));
					task.setUploadListener(new PersonalImageCompressListener(this));
					task.start();
					if (imagePopup != null) {
						imagePopup.dismiss();
					}
				}
				break;
		}
	}

	final void loadAvatars() {
		// Each avatar loads from its stored URL into its own image view.
		ImageLoader.getInstance().displayImage(motherAvatarUrl, motherImage);
		ImageLoader.getInstance().displayImage(babyAvatarUrl, childImage);
	}

	final void saveBabyAvatarUrl(String img) {
		// The baby's new image goes to reviewBabyFace; BabyImageUpdateCallback handles the answer.
		Api.reviewBabyFace(getActivity(), img, new BabyImageUpdateCallback(this, getActivity()));
	}

	final void updateMotherAvatar(String img) {
		// Sends the stored nickname and relation again with the new image, so only the face
		// changes.
		Api.updateMyInfo(getActivity(), UserInfoStore.getInstance().getNickname(), img,
				UserInfoStore.getInstance().getRelation(), new FaceUpdateCallback(this, getActivity()));
	}

	/**
	 * 后台退出聊天，完成后转到登录
	 */
	final void uploadInBackground() {
		new Thread(new LogoutRunnable(this)).start();
	}
}
