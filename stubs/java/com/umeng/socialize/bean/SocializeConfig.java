// Stand-in for the Umeng social SDK settings: platforms, Sina callback, toast switch and the SSO
// handlers (shared by all services, by request code).
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.Map;

public class SocializeConfig {
    public static final Map<Integer, UMSsoHandler> ssoHandlers = new HashMap<>();
    public SHARE_MEDIA[] platforms = new SHARE_MEDIA[0];
    public String sinaCallbackUrl;
    public boolean showToast = true;

    public void setSsoHandler(UMSsoHandler handler) {
        ssoHandlers.put(handler.requestCode, handler);
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        return ssoHandlers.get(requestCode);
    }

    public void setSinaCallbackUrl(String url) {
        sinaCallbackUrl = url;
    }

    public void setPlatforms(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
    }

    public void closeToast() {
        showToast = false;
    }
}
