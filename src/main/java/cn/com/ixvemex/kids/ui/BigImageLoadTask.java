/*
 * Runs on the UI thread after the full-size image has downloaded. It decodes the local file to fit
 * the screen and shows either that bitmap or the default image, then closes the progress dialog.
 */
package cn.com.ixvemex.kids.ui;

import android.util.DisplayMetrics;

import com.easemob.util.ImageUtils;

import net.bravatra.library.easemob.ImageCache;

class BigImageLoadTask implements java.lang.Runnable {

    final BigImageDownloadCallback callback;

    BigImageLoadTask(BigImageDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // show the image on the screen
        DisplayMetrics metrics = new DisplayMetrics();
        callback.image.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        // The screen's pixel size, for example 1080 by 1920, is passed as the target bounds for
        // decoding. A null result falls back to the default image.
        callback.image.bitmap = ImageUtils.decodeScaleImage(callback.image.localFilePath, screenWidth, screenHeight);
        if (callback.image.bitmap == null) {
            callback.image.photoView.setImageResource(callback.image.defaultImageRes);
        } else {
            callback.image.photoView.setImageBitmap(callback.image.bitmap);
            // Only a bitmap that was actually shown is cached under its local path and sets
            // resultChanged.
            ImageCache.getInstance().put(callback.image.localFilePath, callback.image.bitmap);
            callback.image.resultChanged = true;
        }

        // The dialog is dismissed in both outcomes, after the view already has its image.
        if (callback.image.progressDialog != null) {
            callback.image.progressDialog.dismiss();
        }
    }
}
