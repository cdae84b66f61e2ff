/*
 * Click listener that opens GalleryFolder for a fragment and tells it whether only one image may
 * be chosen.
 */
package net.bravatra.library.utils;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.com.ixvemex.kids.ui.GalleryFolder;

/**
 * Opens GalleryFolder from a fragment and returns through REQUEST_GALLERY.
 */
final class GalleryFragmentListener implements View.OnClickListener {

	final Fragment fragment;
	final boolean selectOne;

	GalleryFragmentListener(Fragment fragment, boolean selectOne) {
		this.fragment = fragment;
		this.selectOne = selectOne;
	}

	@Override
	public void onClick(View v) {
		// fragment.getActivity() is non-null only while the fragment is attached, so clicks must
		// come while it is attached.
		Intent intent = new Intent(fragment.getActivity(), GalleryFolder.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("is_select_one", selectOne);
		// Started from the fragment, so the result goes to the fragment's onActivityResult.
		fragment.startActivityForResult(intent, PhotoUtils.REQUEST_GALLERY);
	}
}
