// Stand-in for the Umeng social SDK service. Sharing reports done (200) for the first configured
// platform; sign-in answers with the identity set by UMServiceFactory.setIdentity, else
// cancelled / status -1. Answers come on the main looper.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unlike the Umeng SDK, openShare shows no share panel: it reports status 200 for the first
 * platform in the config (WEIXIN if none is set), and sign-in never opens a platform's page or
 * app; every answer is posted to the main looper.
 */
public class UMSocialService {
    private final SocializeConfig config = new SocializeConfig();
    private final SocializeEntity entity;
    public final Map<Class<?>, UMediaObject> shareMedia = new LinkedHashMap<>();

    UMSocialService(String descriptor) {
        entity = new SocializeEntity(descriptor);
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareMedia(UMediaObject media) {
        shareMedia.put(media.getClass(), media);
    }

    public void openShare(Activity activity, final SocializeListeners.SnsPostListener listener) {
        final SHARE_MEDIA platform = config.platforms.length > 0 ? config.platforms[0] : SHARE_MEDIA.WEIXIN;
        post(() -> {
            listener.onStart();
            listener.onComplete(platform, 200, entity);
        });
    }

    public void doOauthVerify(Context context, final SHARE_MEDIA platform, final SocializeListeners.UMAuthListener listener) {
        final Map<String, Object> info = UMServiceFactory.identity(platform);
        post(() -> {
            listener.onStart(platform);
            if (info == null) {
                listener.onCancel(platform);
                return;
            }
            Bundle value = new Bundle();
            for (String key : new String[]{"uid", "access_token"}) {
                if (info.get(key) != null) value.putString(key, info.get(key).toString());
            }
            listener.onComplete(value, platform);
        });
    }

    public void getPlatformInfo(Context context, SHARE_MEDIA platform, final SocializeListeners.UMDataListener listener) {
        final Map<String, Object> info = UMServiceFactory.identity(platform);
        post(() -> {
            listener.onStart();
            listener.onComplete(info == null ? -1 : 200, info == null ? null : new HashMap<>(info));
        });
    }

    public void deleteOauth(Context context, SHARE_MEDIA platform, final SocializeListeners.SocializeClientListener listener) {
        final boolean signedIn = UMServiceFactory.identity(platform) != null;
        post(() -> {
            listener.onStart();
            listener.onComplete(signedIn ? 200 : -1, entity);
        });
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
