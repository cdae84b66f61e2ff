/*
 * Reports a social share result as a toast. 200 shows success and 40000 stays silent. Any other
 * code is appended to the failure text in brackets and quotes; for example, code 500 shows
 * 分享失败["500"] with a trailing space.
 */
package cn.com.ixvemex.kids.ui;

import com.umeng.socialize.controller.listener.SocializeListeners;

import net.bravatra.library.utils.ToastUtils;

class BlackboardShareResultListener implements SocializeListeners.SnsPostListener {
    final BlackboardDetails details;

    BlackboardShareResultListener(BlackboardDetails details) {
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
            String eMsg = "[\"" + eCode + "\"] ";
            ToastUtils.showToast("分享失败" + eMsg);
        }
    }
}
