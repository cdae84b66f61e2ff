/*
 * Toasts the outcome of a timeline share: 200 shows success, 40000 shows nothing, and every other
 * code shows failure.
 */
package cn.com.ixvemex.kids.ui;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import net.bravatra.library.utils.ToastUtils;

class ShareResultListener2 implements SocializeListeners.SnsPostListener {

    final PersonTimeAxis axis;

    ShareResultListener2(PersonTimeAxis axis) {
        this.axis = axis;
    }

    /**
     * Nothing is shown when the share starts, unlike BabyCodeShareListener, which toasts at start.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i,
                           SocializeEntity socializeEntity) {
        if (i == 200) {
            ToastUtils.showToast("分享成功");
        } else if (i != 40000) {
            ToastUtils.showToast("分享失败");
        }
    }
}
