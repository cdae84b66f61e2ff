/*
 * Image-loader listener bound directly to PullToZoomScrollActivity. A loaded bitmap is sent to the
 * activity's handler as message 2 carrying the bitmap. A failure toasts a load-failed notice and
 * sends empty message 1, which makes the handler restart the background load.
 */
package cn.com.ixvemex.kids.ui;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import net.bravatra.library.utils.ToastUtils;

class HeadImageListener implements ImageLoadingListener {
    final PullToZoomScrollActivity activity;

    HeadImageListener(PullToZoomScrollActivity pulltozoomscrollactivity) {
        activity = pulltozoomscrollactivity;
    }

    public void onLoadingCancelled(String s, View view) {

    }

    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        Message message = new Message();
        message.obj = bitmap;
        message.what = 2;
        activity.handler.sendMessage(message);
    }

    public void onLoadingFailed(String s, View view, FailReason failreason) {
        ToastUtils.showToast("宝宝头像加载失败");
        activity.handler.sendEmptyMessage(1);
    }

    public void onLoadingStarted(String s, View view) {

    }
}
