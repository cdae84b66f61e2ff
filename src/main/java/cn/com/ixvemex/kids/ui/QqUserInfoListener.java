/*
 * Finishes QQ login: with status 200 and a profile map, it sets loginStatus to 2 and sends the
 * saved uid, screen_name and profile_image_url to loginToServer. Any other result is only logged.
 */
package cn.com.ixvemex.kids.ui;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

import net.bravatra.library.utils.LogUtils;

class QqUserInfoListener implements SocializeListeners.UMDataListener {
        final QqAuthListener authListener;
        final String uid;

        QqUserInfoListener(QqAuthListener authListener, String uid) {
            this.authListener = authListener;
            this.uid = uid;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onComplete(int status, Map<String, Object> info) {
            if (status == 200 && info != null) {
                authListener.login.loginStatus = 2;
                String openId = uid;
                // screen_name and profile_image_url must both be present, because toString is
                // called on each value.
                String nickname = info.get("screen_name").toString();
                String imgUrl = info.get("profile_image_url").toString();
                authListener.login.loginToServer(openId, authListener.login.loginStatus, nickname, imgUrl);
            } else {
                LogUtils.log("TestData", "发生错误：" + status);
            }
        }
}
