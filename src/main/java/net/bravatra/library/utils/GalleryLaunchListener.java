/*
 * Opens the GalleryFolder screen for a REQUEST_GALLERY result, passing selectOne as the
 * is_select_one extra.
 */
package net.bravatra.library.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.com.ixvemex.kids.ui.GalleryFolder;

final class GalleryLaunchListener implements View.OnClickListener {

	final Activity activity;
	final boolean selectOne;

	GalleryLaunchListener(Activity activity, boolean selectOne) {
		this.activity = activity;
		this.selectOne = selectOne;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, GalleryFolder.class);
		// If GalleryFolder is already in the task, CLEAR_TOP finishes the activities above it
		// instead of stacking another copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("is_select_one", selectOne);
		activity.startActivityForResult(intent, PhotoUtils.REQUEST_GALLERY);
	}
}
