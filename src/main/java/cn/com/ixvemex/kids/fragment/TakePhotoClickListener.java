package cn.com.ixvemex.kids.fragment;

import android.view.View;

import net.bravatra.library.utils.PhotoUtils;

/**
 * Closes the upload popup if present, then starts the camera through HomeLook with request code
 * 5001, so the shot returns to that fragment.
 */
class TakePhotoClickListener implements View.OnClickListener {
    final HomeLook homeLook;

    TakePhotoClickListener(HomeLook homeLook) {
        this.homeLook = homeLook;
    }

    @Override
    public void onClick(View v) {
        if (homeLook.uploadPopup != null) {
            homeLook.uploadPopup.dismiss();
        }
        PhotoUtils.startCameraForResult(homeLook, 5001);
    }
}
