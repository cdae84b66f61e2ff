/*
 * Performs the same steps as DefaultBlurTask: decode head_default_bg, blur at radius 12, scale to
 * the screen width and 305 dp tall, and store in babyBitmap.
 */
package cn.com.ixvemex.kids.ui;

import android.graphics.BitmapFactory;

import cn.com.ixvemex.kids.R;

import net.bravatra.library.utils.AndroidUtils;
import net.bravatra.library.utils.PhotoUtils;
import net.bravatra.library.view.blureffect.BlurUtils;

class DefaultBlurTaskCopy implements Runnable {
    final PullToZoomScrollActivity activity;

    DefaultBlurTaskCopy(PullToZoomScrollActivity pulltozoomscrollactivity) {
        activity = pulltozoomscrollactivity;
    }

    public void run() {
        activity.babyBitmap = BlurUtils.blur(BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.head_default_bg), 12);
        activity.babyBitmap = PhotoUtils.scaleBitmap(activity.babyBitmap, activity.screenWidth,
                        AndroidUtils.dp2px(activity, 305F));
        // Message 7 tells the handler that babyBitmap is ready to paint.
        activity.handler.sendEmptyMessage(7);
    }
}
