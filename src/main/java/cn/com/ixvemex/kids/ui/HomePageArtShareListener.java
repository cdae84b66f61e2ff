/*
 * Reports the result of sharing an article. Status 200 toasts success, 40000 shows nothing, and
 * any other status toasts failure; onStart does nothing.
 */
package cn.com.ixvemex.kids.ui;

import com.umeng.socialize.controller.listener.SocializeListeners;
import net.bravatra.library.utils.ToastUtils;

class HomePageArtShareListener implements SocializeListeners.SnsPostListener {

    final HomePageArtWeb web;

    HomePageArtShareListener(HomePageArtWeb web) {
        this.web = web;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(com.umeng.socialize.bean.SHARE_MEDIA platform, int statusCode, com.umeng.socialize.bean.SocializeEntity entity) {
        if (statusCode == 200) {
            ToastUtils.showToast("分享成功");
        } else if (statusCode != 40000) {
            ToastUtils.showToast("分享失败");
        }
    }

}
