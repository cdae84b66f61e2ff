/*
 * Reports the result of sharing a blackboard post. Status 200 toasts success and 40000 shows
 * nothing. Any other status toasts failure with the code in brackets and quotes; for example, 500
 * gives a message ending in the quoted 500.
 */
package cn.com.ixvemex.kids.ui;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import net.bravatra.library.utils.ToastUtils;

/**
 * <p>此处为分享内容监听器</p>
 */
class BlackboardDetailsShareListener implements SocializeListeners.SnsPostListener {
    final TimeAxisDetails details;

    BlackboardDetailsShareListener(TimeAxisDetails details) {
        this.details = details;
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
                ToastUtils.showToast("分享失败[\"" + i + "\"] ");
            }

        }
    }
}
