/*
 * Handler on the UI thread for the wallet screen's header images.
 */
package cn.com.ixvemex.kids.ui;

import android.annotation.TargetApi;
import android.os.Handler;
import android.os.Message;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Code 62 shows a bundled drawable as the avatar and blurs the header. Code 63 loads the avatar
 * and the background using the userId field as the image source. Code 64 puts the blurred bitmap
 * into the background view.
 */
class BurseImageHandler extends Handler {
    final Mine_Burse burse;

    BurseImageHandler(Mine_Burse burse) {
        super();
        this.burse = burse;
    }
    @TargetApi(16)
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 62:
                ImageLoader.getInstance().displayImage(
                        "drawable://2130837782",
                        burse.avatarImage);
                burse.blurHeaderBackground();
                break;
            case 63:
                ImageLoader.getInstance().displayImage(burse.userId,
                        burse.avatarImage);
                burse.loadBackgroundImage(burse.userId);
                break;
            case 64:
                // This shows whatever blurredBackground holds when message 64 arrives, so that
                // bitmap has to be set before the message is posted.
                burse.backgroundImage.setImageBitmap(burse.blurredBackground);
                break;
        }
    }
}
