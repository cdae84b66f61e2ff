/*
 * Listener for the other baby's avatar load started by BabyInfoLoader, reaching the activity
 * through that loader. A loaded bitmap is sent as message 2 with the bitmap. A failure toasts a
 * load-failed notice and sends empty message 1.
 */
package cn.com.ixvemex.kids.ui;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import net.bravatra.library.utils.ToastUtils;

class OtherBabyAvatarListener implements ImageLoadingListener {
    final BabyInfoLoader owner;

    OtherBabyAvatarListener(BabyInfoLoader babyinfoloader) {
        owner = babyinfoloader;
    }

    public void onLoadingCancelled(String s, View view) {

    }

    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        Message message = new Message();
        message.obj = bitmap;
        message.what = 2;
        owner.activity.handler.sendMessage(message);
    }

    public void onLoadingFailed(String s, View view, FailReason failreason) {
        ToastUtils.showToast("宝宝头像加载失败");
        owner.activity.handler.sendEmptyMessage(1);
    }

    public void onLoadingStarted(String s, View view) {

    }
}
