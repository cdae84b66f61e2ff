/*
 * Universal Image Loader listener for the baby avatar. A loaded bitmap goes to
 * HomeMine.applyBlurBackground to build the blurred background. A failed load shows a toast and
 * resets the background with HomeMine.initBackground. Start and cancel events are ignored.
 */
package cn.com.ixvemex.kids.fragment;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import net.bravatra.library.utils.ToastUtils;

class BabyAvatarLoadingListener implements ImageLoadingListener {

    final HomeMine homeMine;

    BabyAvatarLoadingListener(HomeMine mine) {
        this.homeMine = mine;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        ToastUtils.showToast("宝宝头像加载失败");
        //刷新背景
        homeMine.initBackground();
    }

    /**
     * TargetApi only silences lint for Jelly Bean APIs; it does not guard the call on older
     * devices.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        homeMine.applyBlurBackground(loadedImage);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

}
