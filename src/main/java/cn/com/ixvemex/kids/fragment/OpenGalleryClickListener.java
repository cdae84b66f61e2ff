package cn.com.ixvemex.kids.fragment;

import android.content.Intent;
import android.view.View;

import cn.com.ixvemex.kids.ui.GalleryFolder;

/**
 * Closes the upload popup if one exists, then opens GalleryFolder from HomeLook with request code
 * 5004, so the picked result returns to that fragment.
 */
class OpenGalleryClickListener implements View.OnClickListener {
    final HomeLook homeLook;

    OpenGalleryClickListener(HomeLook homeLook) {
        this.homeLook = homeLook;
    }

    @Override
    public void onClick(View v) {
        if (homeLook.uploadPopup != null) {
            homeLook.uploadPopup.dismiss();
        }
        Intent intent = new Intent(homeLook.getActivity(),GalleryFolder.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        homeLook.startActivityForResult(intent, 5004);
    }
}
