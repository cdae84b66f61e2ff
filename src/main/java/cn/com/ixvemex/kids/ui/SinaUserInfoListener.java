/*
 * Finishes Sina login: with status 200 and a map, it sets loginStatus to 3 and forwards uid,
 * screen_name and profile_image_url to loginToServer. Other results are only logged.
 */
package cn.com.ixvemex.kids.ui;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

import net.bravatra.library.utils.LogUtils;

class SinaUserInfoListener implements SocializeListeners.UMDataListener {
        final SinaAuthListener authListener;

        SinaUserInfoListener(SinaAuthListener authListener) {
            this.authListener = authListener;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onComplete(int status, Map<String, Object> info) {
            if (status == 200 && info != null) {
                authListener.login.loginStatus = 3;
                // Unlike the QQ path, the openId comes from the profile map, so uid, screen_name
                // and profile_image_url must all be present.
                String openId = info.get("uid").toString();
                String nickname = info.get("screen_name").toString();
                String imgUrl = info.get("profile_image_url").toString();
                authListener.login.loginToServer(openId, authListener.login.loginStatus, nickname, imgUrl);
            } else {
                LogUtils.log("TestData", "发生错误：" + status);
            }
        }
}
