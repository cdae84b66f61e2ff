package net.bravatra.library.utils;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Gallery button in a fragment; results come back as REQUEST_PICK_IMAGE.
 */
final class GalleryFragmentListener2 implements View.OnClickListener {
	final Fragment fragment;

	GalleryFragmentListener2(Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		PhotoUtils.startPickImageForResult(fragment, PhotoUtils.REQUEST_PICK_IMAGE);
	}
}
