/*
 * Passes the result of loading a baby face image to the TimeAxis handler. A failure toasts and
 * posts message 1. A finished load posts message 2 with the Bitmap in obj. Start and cancel do
 * nothing, so a cancelled load posts no message.
 */
package cn.com.ixvemex.kids.ui;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import net.bravatra.library.utils.ToastUtils;

/**
 * 宝宝头像下载监听.
 */
class BabyImageLoadingListener implements ImageLoadingListener {
    final TimeAxis timeAxis;

    BabyImageLoadingListener(TimeAxis timeAxis) {
        this.timeAxis = timeAxis;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        ToastUtils.showToast("宝宝头像加载失败");
        timeAxis.handler.sendEmptyMessage(1);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // In TimeAxisHandler2, what 2 sends obj to saveBitmap and what 1 calls startWorkerThread.
        Message msg = new Message();
        msg.obj = loadedImage;
        msg.what = 2;
        timeAxis.handler.sendMessage(msg);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
