package net.bravatra.library.utils;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Starts the camera from a fragment with REQUEST_CAMERA; the result arrives in the fragment's onActivityResult.
 */
final class CameraFragmentListener implements View.OnClickListener {
	final Fragment fragment;

	CameraFragmentListener(Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		PhotoUtils.startCameraForResult(fragment, PhotoUtils.REQUEST_CAMERA);
	}
}
