/*
 * Receives messages on the looper of the thread that created it. For what 0 it shows the cropper's
 * current bitmap in the crop view; every other code is ignored.
 */
package cn.com.ixvemex.kids.ui;

import android.os.Handler;
import android.os.Message;

class CropperHandler extends Handler {

    final CropperImage cropper;

    CropperHandler(CropperImage cropper) {
        this.cropper = cropper;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 0:
                cropper.cropImageView.setBitmap(cropper.bitmap);
                break;
            default:
                break;
        }
    }

}
