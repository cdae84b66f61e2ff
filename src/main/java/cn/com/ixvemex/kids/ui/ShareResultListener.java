/*
 * Turns share results from the social share SDK into toasts. Status 200 shows a success message,
 * 40000 shows nothing, and any other code shows a failure message. The platform and entity
 * arguments are not used, and onStart does nothing.
 */
package cn.com.ixvemex.kids.ui;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import net.bravatra.library.utils.ToastUtils;

class ShareResultListener implements SocializeListeners.SnsPostListener {
    final PersonAccompany activity;

    ShareResultListener(PersonAccompany activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
        if (stCode == 200) {
            ToastUtils.showToast("分享成功");
        } else if (stCode != 40000) {
            ToastUtils.showToast("分享失败");
        }
    }
}
