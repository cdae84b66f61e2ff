/*
 * Passes the result of loading the current baby's avatar to PersonTimeAxis's handler. On failure
 * it shows a toast and sends message 1, which makes the handler fall back to
 * startBackgroundLoading. A loaded bitmap travels as msg.obj of message 2, and the handler gives
 * it to loadBabyBackground for the blurred header.
 */
package cn.com.ixvemex.kids.ui;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import net.bravatra.library.utils.ToastUtils;

class HeadImageLoadListener implements ImageLoadingListener {
    final BabyInfoCallback callback;

    HeadImageLoadListener(BabyInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadingStarted(String uri, View view) {
    }

    @Override
    public void onLoadingFailed(String uri, View view,
                                FailReason failReason) {
        ToastUtils.showToast(
                "宝宝头像加载失败");
        callback.axis.handler.sendEmptyMessage(1);
    }

    @Override
    public void onLoadingComplete(String uri, View view,
                                  Bitmap loadedImage) {
        Message msgBitmap = new Message();
        msgBitmap.obj = loadedImage;
        msgBitmap.what = 2;
        callback.axis.handler.sendMessage(msgBitmap);
    }

    @Override
    public void onLoadingCancelled(String uri, View view) {
    }
}
