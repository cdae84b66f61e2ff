/*
 * Click listener that launches the system image picker from the held activity, with its result
 * tagged REQUEST_PICK_IMAGE.
 */
package net.bravatra.library.utils;

import android.app.Activity;
import android.view.View;

final class PickImageListener implements View.OnClickListener {
	final Activity activity;

	PickImageListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PhotoUtils.startPickImageForResult(activity, PhotoUtils.REQUEST_PICK_IMAGE);
	}
}
