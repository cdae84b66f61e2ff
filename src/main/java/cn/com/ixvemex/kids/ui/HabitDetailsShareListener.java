/*
 * Reports a failed habit share with a toast. Status 200 and 40000 pass silently, so unlike the
 * goods and article share listeners it shows no success message.
 */
package cn.com.ixvemex.kids.ui;

import com.umeng.socialize.controller.listener.SocializeListeners;
import net.bravatra.library.utils.ToastUtils;

class HabitDetailsShareListener implements SocializeListeners.SnsPostListener {

    final HabitDetails details;

    HabitDetailsShareListener(HabitDetails details) {
        this.details = details;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(com.umeng.socialize.bean.SHARE_MEDIA platform, int statusCode, com.umeng.socialize.bean.SocializeEntity entity) {
        switch (statusCode) {
            case 200:
            case 40000:
                break;
            default:
                ToastUtils.showToast("分享失败");
        }
    }

}
