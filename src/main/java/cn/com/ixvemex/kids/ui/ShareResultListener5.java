/*
 * Share callback for WebActivity that reports the result in a toast. Status 200 shows success,
 * 40000 shows nothing, and any other status shows failure.
 */
package cn.com.ixvemex.kids.ui;

import com.umeng.socialize.controller.listener.SocializeListeners;

import net.bravatra.library.utils.ToastUtils;

class ShareResultListener5 implements SocializeListeners.SnsPostListener {
    final WebActivity owner;

    ShareResultListener5(WebActivity webactivity)
    {
        owner = webactivity;
    }

    @Override
    public void onComplete(com.umeng.socialize.bean.SHARE_MEDIA media, int i, com.umeng.socialize.bean.SocializeEntity entity)
    {
        if(i == 200) {
            ToastUtils.showToast("分享成功");
        } else if(i != 40000){
            ToastUtils.showToast("分享失败");
        }
    }

    @Override
    public void onStart()
    {
    }
}
