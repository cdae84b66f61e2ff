/*
 * Click listener that opens GalleryFolder from an activity and passes the number of images already
 * picked and the maximum allowed.
 */
package net.bravatra.library.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.com.ixvemex.kids.ui.GalleryFolder;

/**
 * Opens GalleryFolder with the count already picked and the cap; returns through REQUEST_GALLERY.
 */
final class PickRangeListener implements View.OnClickListener {

	final Activity activity;
	final int currentNum;
	final int maxNum;

	PickRangeListener(Activity activity, int currentNum, int maxNum) {
		this.activity = activity;
		this.currentNum = currentNum;
		this.maxNum = maxNum;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, GalleryFolder.class);
		// CLEAR_TOP clears activities above an existing GalleryFolder in the task rather than
		// stacking a second copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// GalleryFolder must read these same extra names.
		intent.putExtra("currentNum", currentNum);
		intent.putExtra("maxNum", maxNum);
		activity.startActivityForResult(intent, PhotoUtils.REQUEST_GALLERY);
	}
}
