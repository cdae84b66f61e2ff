/*
 * Share-result listener for PublishHabit that reports the outcome and then always leaves the
 * screen.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import net.bravatra.library.utils.ToastUtils;

class HabitShareListener implements SocializeListeners.SnsPostListener {
    final PublishHabit activity;

    HabitShareListener(PublishHabit activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
        // Code 200 toasts success, 40000 shows no toast, and any other code toasts failure. In
        // every case the user is then sent to Main with a home refresh and this activity finishes,
        // so the screen closes whether or not sharing worked.
        if (eCode == 200) {
            ToastUtils.showToast("分享成功");
        } else if (eCode != 40000) {
            ToastUtils.showToast("分享失败");
        }
        Intent mainIntent = new Intent(activity, Main.class);

        mainIntent.putExtra("isRefreshHomePage", true);
        mainIntent.addFlags(67108864);
        activity.startActivity(mainIntent);
        activity.finish();
    }
}
