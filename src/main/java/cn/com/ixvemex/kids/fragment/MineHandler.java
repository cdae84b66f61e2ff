/*
 * Applies avatar and background updates for HomeMine on the handler's thread, chosen by msg.what.
 * Case 62 shows a drawable resource as the avatar and resets the background. Case 63 loads faceUrl
 * and builds its background. Case 30 does the same with the stored user face URL and then closes
 * the progress dialog. Case 64 sets the blurred bitmap prepared by AvatarBlurRunnable.
 */
package cn.com.ixvemex.kids.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.nostra13.universalimageloader.core.ImageLoader;

import cn.com.ixvemex.kids.common.UserInfoStore;

class MineHandler extends Handler {

    final HomeMine homeMine;

    MineHandler(HomeMine mine) {
        homeMine = mine;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 62:
                ImageLoader.getInstance().displayImage("drawable://2130837782", homeMine.avatarImage);
                //刷新背景
                homeMine.initBackground();
                break;
            case 63:
                ImageLoader.getInstance().displayImage(homeMine.faceUrl, homeMine.avatarImage);
                //刷新背景
                homeMine.loadAvatarBackground(homeMine.faceUrl);
                break;
            case 30:
                // Takes the face URL from UserInfoStore, not homeMine.faceUrl, so it reflects the
                // stored value when the message is handled.
                String faceUrlTemp = UserInfoStore.getInstance().getFaceUrl();
                ImageLoader.getInstance().displayImage(faceUrlTemp, homeMine.avatarImage);
                //刷新背景
                homeMine.loadAvatarBackground(faceUrlTemp);
                // Closes the progress dialog only if it exists and is still showing.
                if (homeMine.progressDialog != null && homeMine.progressDialog.isShowing()) {
                    homeMine.progressDialog.dismiss();
                }
                break;
            case 64:
                homeMine.backgroundImage.setImageBitmap(homeMine.blurredBackground);
                break;
        }
    }
}
