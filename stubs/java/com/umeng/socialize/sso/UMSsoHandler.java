// Stand-in for the Umeng social SDK single-sign-on handler of a platform. No platform app is ever
// started here, so no activity result comes back to it.
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {
    public final int requestCode;

    protected UMSsoHandler(int requestCode) {
        this.requestCode = requestCode;
    }

    public void addToSocialSDK() {
        SocializeConfig.ssoHandlers.put(requestCode, this);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
