// Stand-in for the Umeng social SDK QZone SSO handler.
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {
    public final String appId;
    public final String appKey;

    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
        super(5652);
        this.appId = appId;
        this.appKey = appKey;
    }
}
