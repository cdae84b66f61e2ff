/*
 * Job that blurs the given bitmap with BlurUtils at level 12 and scales the result to screen width
 * by 305dp. It stores the result in timeAxis.cachedBitmap, then posts message 7 so the handler
 * puts it on the head background view.
 */
package cn.com.ixvemex.kids.ui;

import android.graphics.Bitmap;

import net.bravatra.library.utils.AndroidUtils;
import net.bravatra.library.utils.PhotoUtils;
import net.bravatra.library.view.blureffect.BlurUtils;

/**
 * 直接模糊线程
 */
class BlurBitmapTask implements Runnable {
    final TimeAxis timeAxis;
    final Bitmap bitmap;

    BlurBitmapTask(TimeAxis timeAxis, Bitmap bitmap) {
        this.timeAxis = timeAxis;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        timeAxis.cachedBitmap = BlurUtils.blur(bitmap, 12);
        timeAxis.cachedBitmap = PhotoUtils.scaleBitmap(timeAxis.cachedBitmap, timeAxis.screenWidth, AndroidUtils.dp2px(timeAxis, 305.0F));
        // The message is sent only after cachedBitmap holds the final scaled bitmap, so the
        // handler never shows the unscaled blur.
        timeAxis.handler.sendEmptyMessage(7);
    }
}
