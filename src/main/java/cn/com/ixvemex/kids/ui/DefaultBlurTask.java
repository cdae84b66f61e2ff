/*
 * Builds the fallback background: decodes the head_default_bg drawable, blurs it with radius 12,
 * scales it to the screen width by 305 dp into babyBitmap, and posts message 7.
 */
package cn.com.ixvemex.kids.ui;

import android.graphics.BitmapFactory;

import cn.com.ixvemex.kids.R;

import net.bravatra.library.utils.AndroidUtils;
import net.bravatra.library.utils.PhotoUtils;
import net.bravatra.library.view.blureffect.BlurUtils;

class DefaultBlurTask implements Runnable {
    final PullToZoomScrollActivity activity;

    DefaultBlurTask(PullToZoomScrollActivity pulltozoomscrollactivity) {
        activity = pulltozoomscrollactivity;
    }

    public void run() {
        activity.babyBitmap = BlurUtils.blur(BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.head_default_bg), 12);
        activity.babyBitmap = PhotoUtils.scaleBitmap(activity.babyBitmap, activity.screenWidth,
                        AndroidUtils.dp2px(activity, 305F));
        // The handler reads babyBitmap only on message 7, so both assignments above must come
        // before this send.
        activity.handler.sendEmptyMessage(7);
    }
}
