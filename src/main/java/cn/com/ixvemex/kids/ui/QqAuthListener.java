package cn.com.ixvemex.kids.ui;

import android.os.Bundle;
import android.widget.Toast;

import com.umeng.socialize.controller.listener.SocializeListeners;

class QqAuthListener implements SocializeListeners.UMAuthListener {
        final Login login;

        QqAuthListener(Login login) {
            this.login = login;
        }

        @Override
        public void onStart(com.umeng.socialize.bean.h platform) {
            Toast.makeText(login, "授权开始", android.widget.Toast.LENGTH_SHORT).show();
        }

        /**
         * Errors and cancels leave the loading dialog as it is, unlike the WeChat and Sina
         * listeners.
         */
        @Override
        public void onError(com.umeng.socialize.a.a_2 ePlatformException, com.umeng.socialize.bean.h platform) {

        }

        @Override
        public void onComplete(Bundle bundle, com.umeng.socialize.bean.h platform) {
            // The auth bundle's uid is kept and later sent to the server as the QQ open id.
            String openId = bundle.getString("uid");
            login.socialService.a(login, com.umeng.socialize.bean.h.QQ, new QqUserInfoListener(this,openId));
        }

        @Override
        public void onCancel(com.umeng.socialize.bean.h platform) {

        }
}
