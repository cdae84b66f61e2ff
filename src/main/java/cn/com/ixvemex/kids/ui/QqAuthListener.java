/*
 * First step of QQ login: when authorisation completes, it reads the uid from the result bundle
 * and requests the QQ profile, with QqUserInfoListener finishing the server login.
 */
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
        public void onStart(com.umeng.socialize.bean.SHARE_MEDIA platform) {
            Toast.makeText(login, "授权开始", android.widget.Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(com.umeng.socialize.exception.SocializeException ePlatformException, com.umeng.socialize.bean.SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(Bundle bundle, com.umeng.socialize.bean.SHARE_MEDIA platform) {
            // The uid is captured here and carried in QqUserInfoListener, which uses it as the
            // openId rather than any id from the profile map.
            String openId = bundle.getString("uid");
            login.socialService.getPlatformInfo(login, com.umeng.socialize.bean.SHARE_MEDIA.QQ, new QqUserInfoListener(this,openId));
        }

        @Override
        public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform) {

        }
}
