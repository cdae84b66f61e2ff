// Stand-in for the Umeng social SDK service factory: one service per descriptor. The platforms'
// sign-in can't be had; setIdentity (for tests) gives a platform an account for it to answer with.
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {
    private static final Map<String, UMSocialService> services = new HashMap<>();
    private static final Map<SHARE_MEDIA, Map<String, Object>> identities = new HashMap<>();

    public static synchronized UMSocialService getUMSocialService(String descriptor) {
        UMSocialService service = services.get(descriptor);
        if (service == null) {
            service = new UMSocialService(descriptor);
            services.put(descriptor, service);
        }
        return service;
    }

    /** The user info of the account signed in on platform ("uid", "access_token", ...), null to remove. */
    public static synchronized void setIdentity(SHARE_MEDIA platform, Map<String, Object> info) {
        if (info == null) identities.remove(platform);
        else identities.put(platform, info);
    }

    static synchronized Map<String, Object> identity(SHARE_MEDIA platform) {
        return identities.get(platform);
    }
}
