/*
 * Blurs a loaded avatar bitmap with radius 12, scales it to the page width by 305dp, and stores it
 * in axis.headBitmap. It then sends message 7 so axis.handler sets that bitmap as the header and
 * list background.
 */
package cn.com.ixvemex.kids.ui;

import android.graphics.Bitmap;

import net.bravatra.library.utils.AndroidUtils;
import net.bravatra.library.utils.PhotoUtils;
import net.bravatra.library.view.blureffect.BlurUtils;

class BitmapBlurTask implements Runnable {
    final PersonTimeAxis axis;
    final Bitmap bitmap;

    BitmapBlurTask(PersonTimeAxis axis, Bitmap bitmap) {
        this.axis = axis;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        axis.headBitmap = BlurUtils.blur(bitmap, 12);
        // 图像压缩

        axis.headBitmap = PhotoUtils.scaleBitmap(axis.headBitmap,
                axis.pageWidth,
                AndroidUtils.dp2px(axis, 305f));

        // 将模糊后的图片渲染成背景
        axis.handler.sendEmptyMessage(7);
    }
}
