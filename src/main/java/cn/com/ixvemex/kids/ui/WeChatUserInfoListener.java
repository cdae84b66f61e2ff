/*
 * Finishes WeChat login: with status 200 and a map, it sets loginStatus to 1 and forwards unionid,
 * nickname and headimgurl to loginToServer. Other results are only logged.
 */
package cn.com.ixvemex.kids.ui;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

import net.bravatra.library.utils.LogUtils;

class WeChatUserInfoListener implements SocializeListeners.UMDataListener {
        final WeChatAuthListener authListener;

        WeChatUserInfoListener(WeChatAuthListener authListener) {
            this.authListener = authListener;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onComplete(int status, Map<String, Object> info) {
            if (status == 200 && info != null) {
                // Each platform sets its own loginStatus before calling loginToServer: 1 for
                // WeChat, 2 for QQ and 3 for Sina, while LoginCallback sets 0.
                authListener.login.loginStatus = 1;
                String openId = info.get("unionid").toString();
                String nickname = info.get("nickname").toString();
                String imgUrl = info.get("headimgurl").toString();
                authListener.login.loginToServer(openId, authListener.login.loginStatus, nickname, imgUrl);
            } else {
                LogUtils.log("TestData", "发生错误：" + status);
            }
        }
}
