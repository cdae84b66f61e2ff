/*
 * Blurs the given bitmap with radius 12 and scales the result to the screen width by 305 dp. It
 * stores the result in the activity's babyBitmap and posts message 7 so the handler applies it as
 * the background.
 */
package cn.com.ixvemex.kids.ui;

import android.graphics.Bitmap;

import net.bravatra.library.utils.AndroidUtils;
import net.bravatra.library.utils.PhotoUtils;
import net.bravatra.library.view.blureffect.BlurUtils;

class BitmapBlurTask2 implements Runnable {
    final Bitmap bitmap;
    final PullToZoomScrollActivity activity;

    BitmapBlurTask2(PullToZoomScrollActivity pulltozoomscrollactivity, Bitmap bitmap1) {
        activity = pulltozoomscrollactivity;
        bitmap = bitmap1;
    }

    public void run() {
        activity.babyBitmap = BlurUtils.blur(bitmap, 12);
        activity.babyBitmap = PhotoUtils.scaleBitmap(activity.babyBitmap, activity.screenWidth,
                        AndroidUtils.dp2px(activity, 305F));
        activity.handler.sendEmptyMessage(7);
    }
}
