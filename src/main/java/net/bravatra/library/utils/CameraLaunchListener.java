/*
 * Click listener that starts the camera from the held activity through
 * PhotoUtils.startCameraForResult, tagged REQUEST_CAMERA.
 */
package net.bravatra.library.utils;

import android.app.Activity;
import android.view.View;

final class CameraLaunchListener implements View.OnClickListener {
	final Activity activity;

	CameraLaunchListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PhotoUtils.startCameraForResult(activity, PhotoUtils.REQUEST_CAMERA);
	}
}
