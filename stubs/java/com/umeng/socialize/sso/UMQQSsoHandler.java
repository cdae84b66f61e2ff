// Stand-in for the Umeng social SDK QQ SSO handler.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {
    public final String appId;
    public final String appKey;

    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
        super(5651);
        this.appId = appId;
        this.appKey = appKey;
    }
}
