/*
 * Relays the outcome of loading a baby avatar to PersonTimeAxis's handler. A failure toasts and
 * sends an empty message with what 1. A finished load sends what 2 with the bitmap as obj. Loads
 * that start or are cancelled are ignored.
 */
package cn.com.ixvemex.kids.ui;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import net.bravatra.library.utils.ToastUtils;

class AvatarLoadingListener implements ImageLoadingListener {
    final PersonTimeAxis timeAxis;

    AvatarLoadingListener(PersonTimeAxis timeAxis)
    {
      this.timeAxis=timeAxis;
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
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // The bitmap rides in obj, so the handler receives the loaded image along with the code.
        Message msg = new Message();
        msg.obj = bitmap;
        msg.what = 2;
        timeAxis.handler.sendMessage(msg);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
