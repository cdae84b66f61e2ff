/*
 * Reports the outcome of a social share from the hot-activity screen with a toast.
 */
package cn.com.ixvemex.kids.ui;

import com.umeng.socialize.controller.listener.SocializeListeners;

import net.bravatra.library.utils.ToastUtils;

class HotShareListener implements SocializeListeners.SnsPostListener {
        final HotActivity activity;

        HotShareListener(HotActivity activity) {
            this.activity = activity;
        }

        /**
         * Nothing is shown when sharing starts.
         */
        @Override
        public void onStart() {

        }

        @Override
        public void onComplete(com.umeng.socialize.bean.SHARE_MEDIA share_media, int eCode, com.umeng.socialize.bean.SocializeEntity entity) {
            // Code 200 shows success, 40000 shows nothing, and every other code shows a failure
            // toast; for example, 500 shows the failure message.
            if (eCode == 200) {
                ToastUtils.showToast("分享成功");
            } else if (eCode != 40000) {
                ToastUtils.showToast("分享失败");
            }
        }
}
