/*
 * Blurs a loaded avatar bitmap, scales the result to the screen width by 305dp and stores it in
 * HomeMine.blurredBackground, then sends message 64 so HomeMine's handler applies it.
 */
package cn.com.ixvemex.kids.fragment;

import android.graphics.Bitmap;

import net.bravatra.library.utils.AndroidUtils;
import net.bravatra.library.utils.PhotoUtils;
import net.bravatra.library.view.blureffect.BlurUtils;

/**
 * 头像模糊处理
 */
class AvatarBlurRunnable implements Runnable {

    final HomeMine homeMine;

    private final Bitmap bitmap;

    AvatarBlurRunnable(HomeMine mine, Bitmap bitmap) {
        this.homeMine = mine;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        homeMine.blurredBackground = BlurUtils.blur(bitmap, 12);
        homeMine.blurredBackground = PhotoUtils.scaleBitmap(homeMine.blurredBackground, homeMine.screenWidth, AndroidUtils.dp2px(homeMine.context, 305f));
        // The bitmap is put on the view by MineHandler case 64, on that handler's looper thread,
        // not here.
        homeMine.handler.sendEmptyMessage(64);
    }

}
