/*
 * Reports the outcome of a social share as a toast. Code 200 shows success, 40000 shows nothing,
 * and every other code shows a generic failure message. onStart does nothing.
 */
package cn.com.ixvemex.kids.ui;

import com.umeng.socialize.controller.listener.SocializeListeners;

import net.bravatra.library.utils.ToastUtils;

class BlackboardShareListener implements SocializeListeners.SnsPostListener {
    final BlackboardDetails details;

    BlackboardShareListener(BlackboardDetails details) {
        this.details = details;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(com.umeng.socialize.bean.SHARE_MEDIA snsPlatform, int eCode,
                           com.umeng.socialize.bean.SocializeEntity socializeEntity) {
        if (eCode == 200) {
            ToastUtils.showToast("分享成功");
        } else if (eCode != 40000) {
            ToastUtils.showToast("分享失败");
        }
    }
}
