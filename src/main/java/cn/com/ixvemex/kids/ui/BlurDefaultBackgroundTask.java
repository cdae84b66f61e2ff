/*
 * Same steps as BlurBitmapTask, but it starts from the head_default_bg drawable: decode, blur at
 * level 12, scale to screen width by 305dp, then store in cachedBitmap. Message 7 then lets the
 * handler set it on the head background, which it does only if cachedBitmap is not null.
 */
package cn.com.ixvemex.kids.ui;

import android.graphics.BitmapFactory;

import cn.com.ixvemex.kids.R;
import net.bravatra.library.utils.AndroidUtils;
import net.bravatra.library.utils.PhotoUtils;
import net.bravatra.library.view.blureffect.BlurUtils;

class BlurDefaultBackgroundTask implements Runnable {
    final TimeAxis timeAxis;

    BlurDefaultBackgroundTask(TimeAxis timeAxis) {
        this.timeAxis = timeAxis;
    }

    @Override
    public void run() {
        timeAxis.cachedBitmap = BlurUtils.blur(
                BitmapFactory.decodeResource(timeAxis.getResources(),
                        R.drawable.head_default_bg), 12);
        timeAxis.cachedBitmap = PhotoUtils.scaleBitmap(timeAxis.cachedBitmap, timeAxis.screenWidth, AndroidUtils.dp2px(timeAxis, 305.0F));
        timeAxis.handler.sendEmptyMessage(7);
    }
}
