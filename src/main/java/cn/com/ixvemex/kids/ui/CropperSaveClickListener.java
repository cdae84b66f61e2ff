/*
 * On a save click, shows the cropper's progress dialog, replaces its bitmap with the cropped
 * region and saves that bitmap under the fixed name headimage.png.
 */
package cn.com.ixvemex.kids.ui;

import android.view.View;

class CropperSaveClickListener implements View.OnClickListener {

    final CropperImage cropper;

    CropperSaveClickListener(CropperImage cropper) {
        this.cropper = cropper;
    }

    @Override
    public void onClick(View v) {
        cropper.progressDialog.show();
        cropper.bitmap = cropper.cropImageView.getCroppedBitmap();
        cropper.saveBitmap("headimage.png");
    }

}
