/*
 * First step of Sina Weibo login. Starting shows a toast, and an error or cancel closes any
 * visible progress dialog. A completed authorisation with a non-empty uid requests the Sina
 * profile, which SinaUserInfoListener handles.
 */
package cn.com.ixvemex.kids.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.controller.listener.SocializeListeners;

class SinaAuthListener implements SocializeListeners.UMAuthListener {
        final Login login;

        SinaAuthListener(Login login) {
            this.login = login;
        }

        @Override
        public void onStart(com.umeng.socialize.bean.SHARE_MEDIA platform) {
            Toast.makeText(login, "授权开始", android.widget.Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(com.umeng.socialize.exception.SocializeException ePlatformException, com.umeng.socialize.bean.SHARE_MEDIA platform) {
            if (login.progressDialog != null && login.progressDialog.isShowing()) {
                login.progressDialog.dismiss();
            }
        }

        @Override
        public void onComplete(Bundle bundle, com.umeng.socialize.bean.SHARE_MEDIA platform) {
            // Only a non-null bundle with a non-empty uid goes on to the profile request; anything
            // else shows an authorisation-failed toast.
            if (bundle != null && !TextUtils.isEmpty(bundle.getString("uid"))) {
                // The uid is not passed on here; SinaUserInfoListener takes it from the profile
                // map instead.
                login.socialService.getPlatformInfo(login, com.umeng.socialize.bean.SHARE_MEDIA.SINA, new SinaUserInfoListener(this));
            } else {
                Toast.makeText(login, "授权失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform) {
            if (login.progressDialog != null && login.progressDialog.isShowing()) {
                login.progressDialog.dismiss();
            }
        }
}
