/*
 * Share result listener for any MyBaseActivity. Status 200 toasts success, 40000 shows nothing,
 * and any other status toasts a plain failure message without the code. The activity it holds is
 * never read.
 */
package cn.com.ixvemex.kids.ui;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import cn.com.ixvemex.kids.common.MyBaseActivity;

import net.bravatra.library.utils.ToastUtils;

/**
 * <p>此处为分享内容监听器</p>
 */
class TimeAxisShareListener implements SocializeListeners.SnsPostListener {
    final MyBaseActivity timeAxis;

    TimeAxisShareListener(MyBaseActivity timeAxis) {
        this.timeAxis = timeAxis;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int i, SocializeEntity entity) {
        if (i == 200) {
            ToastUtils.showToast("分享成功");
        } else {
            // 40000 为用户取消分享
            if (i != 40000) {
                ToastUtils.showToast("分享失败");
            }
        }
    }
}
