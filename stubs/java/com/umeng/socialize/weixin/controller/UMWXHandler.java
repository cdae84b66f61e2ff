// Stand-in for the Umeng social SDK WeChat (or, with setToCircle, WeChat moments) handler.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
    public final String appId;
    public final String appSecret;
    public boolean showCompressToast = true;
    public boolean toCircle;
    public boolean refreshTokenAvailable = true;

    public UMWXHandler(Context context, String appId, String appSecret) {
        super(5653);
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public void showCompressToast(boolean show) {
        showCompressToast = show;
    }

    public void setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
    }

    public void setRefreshTokenAvailable(boolean available) {
        refreshTokenAvailable = available;
    }
}
