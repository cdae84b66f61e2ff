/*
 * First step of WeChat login. Starting shows a toast, and an error or cancel closes any visible
 * progress dialog. A completed authorisation requests the WeChat profile, which
 * WeChatUserInfoListener handles.
 */
package cn.com.ixvemex.kids.ui;

import android.os.Bundle;
import android.widget.Toast;

import com.umeng.socialize.controller.listener.SocializeListeners;

class WeChatAuthListener implements SocializeListeners.UMAuthListener {
        final Login login;

        WeChatAuthListener(Login login) {
            this.login = login;
        }

        @Override
        public void onStart(com.umeng.socialize.bean.SHARE_MEDIA platform) {
            Toast.makeText(login, "授权开始", android.widget.Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(com.umeng.socialize.exception.SocializeException ePlatformException, com.umeng.socialize.bean.SHARE_MEDIA platform) {
            // The dialog is closed only if it exists and is showing, so calling this again has no
            // effect.
            if (login.progressDialog != null && login.progressDialog.isShowing()) {
                login.progressDialog.dismiss();
            }
        }

        @Override
        public void onComplete(Bundle bundle, com.umeng.socialize.bean.SHARE_MEDIA platform) {
            // The profile request names WEIXIN directly rather than reusing the platform argument,
            // and the openId later comes from the profile's unionid.
            login.socialService.getPlatformInfo(login,com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, new WeChatUserInfoListener(this));
        }

        @Override
        public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform) {
            if (login.progressDialog != null && login.progressDialog.isShowing()) {
                login.progressDialog.dismiss();
            }
        }
}
