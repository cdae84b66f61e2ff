/*
 * Click listener that starts the camera through startCameraForResult under REQUEST_CAMERA, exactly
 * as CameraLaunchListener does.
 */
package net.bravatra.library.utils;

import android.app.Activity;
import android.view.View;

final class TakePhotoListener implements View.OnClickListener {
	final Activity activity;

	TakePhotoListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PhotoUtils.startCameraForResult(activity, PhotoUtils.REQUEST_CAMERA);
	}
}
