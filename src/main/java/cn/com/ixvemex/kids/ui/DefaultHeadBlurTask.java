/*
 * Builds the fallback header background. It decodes the head_default_bg drawable, blurs it with
 * radius 12, scales it to the page width by 305dp into axis.headBitmap, and sends message 7 so
 * axis.handler applies it to the header and list.
 */
package cn.com.ixvemex.kids.ui;

import android.graphics.BitmapFactory;

import cn.com.ixvemex.kids.R;
import net.bravatra.library.utils.AndroidUtils;
import net.bravatra.library.utils.PhotoUtils;
import net.bravatra.library.view.blureffect.BlurUtils;

/**
 * 默认背景模糊
 */
class DefaultHeadBlurTask implements Runnable {
    final PersonTimeAxis axis;

    DefaultHeadBlurTask(PersonTimeAxis axis) {
        this.axis = axis;
    }

    @Override
    public void run() {
        axis.headBitmap = BlurUtils.blur(BitmapFactory.decodeResource(axis.getResources(),
                R.drawable.head_default_bg), 12);
        // 图像压缩

        axis.headBitmap = PhotoUtils.scaleBitmap(axis.headBitmap,
                axis.pageWidth,
                AndroidUtils.dp2px(axis, 305f));

        axis.handler.sendEmptyMessage(7);
    }
}
