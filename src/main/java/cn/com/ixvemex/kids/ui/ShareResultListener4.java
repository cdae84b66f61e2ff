/*
 * Reports the outcome of a share started from ReceiveAward as a toast. Code 200 shows success and
 * 40000 shows nothing. Any other code shows failure.
 */
package cn.com.ixvemex.kids.ui;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

import net.bravatra.library.utils.ToastUtils;

class ShareResultListener4 implements SnsPostListener {

    final ReceiveAward award;

    ShareResultListener4(ReceiveAward award) {
        this.award = award;
    }

	@Override
	public void onStart() {
		
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
		if (eCode == 200) {
			ToastUtils.showToast("分享成功");
		} else if (eCode != 40000) {
			ToastUtils.showToast("分享失败");
		}
	}
}
