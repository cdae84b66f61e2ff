/*
 * Blurs a bitmap for the Burse page header and scales the result to the screen width by 305dp. It
 * stores the result on Mine_Burse and then signals the page's handler with message 64.
 */
package cn.com.ixvemex.kids.ui;

import android.graphics.Bitmap;

import net.bravatra.library.utils.AndroidUtils;
import net.bravatra.library.utils.PhotoUtils;
import net.bravatra.library.view.blureffect.BlurUtils;

/**
 * Burse page background blur logic
 */
class BurseBlurTask implements Runnable {

    final Mine_Burse burse;
    final Bitmap bitmap;

    BurseBlurTask(Mine_Burse burse, Bitmap bitmap) {
        this.burse = burse;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        burse.blurredBackground = BlurUtils.blur(bitmap, 12);
        burse.blurredBackground = PhotoUtils.scaleBitmap(burse.blurredBackground, burse.screenWidth, AndroidUtils.dp2px(burse.context, 305.0F));
        // The message goes out only after both assignments, so whatever handles 64 reads the
        // blurred and scaled bitmap.
        burse.messageHandler.sendEmptyMessage(64);
    }

}
