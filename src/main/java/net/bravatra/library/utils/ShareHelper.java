/*
 * Wraps a social sharing SDK and its analytics agent. configureShareSdk registers single-sign-on
 * handlers for Sina Weibo, QQ, QZone and two WeChat targets on a static service controller and
 * sets its platform list. shareToAllPlatforms then stores one content object per platform on that
 * same controller, all carrying the same text, title, link and image. Both methods change shared
 * static state, so each share call replaces the content left by the previous one. recordEvent and
 * recordEventWithLabel pass event ids straight to the analytics agent.
 */
package net.bravatra.library.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.com.firstedu.kids.R;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * 分享助手类
 */
public class ShareHelper {
    public static final String SAVE_IMAGE_KEY = "save_image";
    /**
     * Created once when the class loads and shared by every caller, so configuration and share
     * content stay on it for the life of the process.
     */
    public final static UMSocialService shareController = com.umeng.socialize.controller.UMServiceFactory.getUMSocialService("com.umeng.share");

    /**
     * 配置SDK，配置哪些平台可以用
     *
     * @param activity
     */
    public static void configureShareSdk(Activity activity) {
        //设置SSO handler
        shareController.getConfig().setSsoHandler(new SinaSsoHandler());
        //设置腾讯SSO handler
        String appId = "YOUR_QQ_APP_ID";
        // The same id and key pair is handed to both the QQ handler and the QZone handler below.
        String appKey = "YOUR_QQ_APP_KEY";
        shareController.getConfig().setSinaCallbackUrl("http://sns.whalecloud.com/sina2/callback");
        // The QQ handler is only added to the SDK, while the QZone handler below is also set on
        // the config before it is added.
        new UMQQSsoHandler(activity, appId, appKey).addToSocialSDK();

        QZoneSsoHandler qqSsoHandler = new QZoneSsoHandler(activity,
                appId, appKey);
        shareController.getConfig().setSsoHandler(qqSsoHandler);
        qqSsoHandler.addToSocialSDK();

        UMWXHandler wxHandler = new UMWXHandler(activity, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        wxHandler.showCompressToast(false);
        wxHandler.addToSocialSDK();

        // A second WeChat handler with the same credentials; setToCircle(true) makes it serve the
        // WEIXIN_CIRCLE target rather than the chat target.
        UMWXHandler wxCircleHandler = new UMWXHandler(activity, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        wxCircleHandler.showCompressToast(false);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
        shareController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE,
                SHARE_MEDIA.SINA,
                SHARE_MEDIA.EVERNOTE,
                SHARE_MEDIA.LAIWANG,
                SHARE_MEDIA.LAIWANG_DYNAMIC,
                SHARE_MEDIA.POCKET,
                SHARE_MEDIA.TWITTER,
                SHARE_MEDIA.YIXIN, SHARE_MEDIA.YIXIN_CIRCLE, SHARE_MEDIA.YNOTE);
    }

    /**
     * 分享接口，图片按优先级选择：第一，按图片，第二，按图片地址，第三，按resId，第四，默认
     *
     * @param context
     * @param shareContent
     * @param title
     * @param url
     * @param siteUrl       新浪微博分享中跳转的地址
     * @param thumbResId
     * @param shareImageUrl
     * @param shareBitmap
     */
    public static void shareToAllPlatforms(Context context, String shareContent, String title, String url, String siteUrl, int thumbResId, String shareImageUrl, Bitmap shareBitmap) {
        // Image precedence comes from the order of the overwrites. The launcher icon is the
        // default, a non-zero thumbResId replaces it, a non-empty shareImageUrl replaces that, and
        // a non-null shareBitmap wins over all of them. For example, if thumbResId is set and a
        // bitmap is also given, the bitmap is shared.
        UMImage urlImage = new UMImage(context.getApplicationContext(), R.drawable.ic_launcher);
        if (thumbResId != 0) {
            urlImage = new UMImage(context.getApplicationContext(), thumbResId);
        }
        if (!TextUtils.isEmpty(shareImageUrl)) {
            urlImage = new UMImage(context, shareImageUrl);
        }
        if (shareBitmap != null){
            urlImage =  new UMImage(context, shareBitmap);
        }
        // One content object is built for each platform and passed to setShareMedia in turn, and
        // all five reuse the single urlImage chosen above.
        WeiXinShareContent ws = new WeiXinShareContent();
        ws.setShareContent(shareContent);
        ws.setTitle(title);
        ws.setTargetUrl(url);
        ws.setShareImage(urlImage);
        shareController.setShareMedia(ws);
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(shareContent);
        circleMedia.setTitle(title);
        circleMedia.setShareImage(urlImage);
        circleMedia.setTargetUrl(url);
        shareController.setShareMedia(circleMedia);
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent(shareContent);
        qqShareContent.setTitle(title);
        qqShareContent.setShareImage(urlImage);
        qqShareContent.setTargetUrl(url);
        shareController.setShareMedia(qqShareContent);
        //qq空间分享
        QZoneShareContent qzone = new QZoneShareContent();
        qzone.setShareContent(shareContent);
        qzone.setTargetUrl(url);
        qzone.setTitle(title);
        qzone.setShareImage(urlImage);
        shareController.setShareMedia(qzone);
        //新浪微博
        SinaShareContent sinaContent = new SinaShareContent();
        // Sina text carries the link inline after three spaces, e.g. "Hi" and "u" give "Hi   u",
        // and siteUrl is used only for this platform.
        sinaContent.setShareContent(shareContent + "   " + url);
        sinaContent.setTitle(title);
        sinaContent.setTargetUrl(url);
        sinaContent.setAppWebSite(siteUrl);
        sinaContent.setShareImage(urlImage);
        shareController.setShareMedia(sinaContent);
    }

    /**
     * 事件统计
     *
     * @param context
     * @param eventId
     */
    public static void recordEvent(Context context, String eventId){
        // The context and event id are passed through unchanged to the analytics agent.
        com.umeng.analytics.MobclickAgent.onEvent(context, eventId);
    }

    /**
     * 事件统计
     *
     * @param context
     * @param eventId
     * @param label
     */
    public static void recordEventWithLabel(Context context, String eventId, String label){
        // Same as recordEvent, with the label passed as the third argument.
        com.umeng.analytics.MobclickAgent.onEvent(context, eventId, label);
    }
}
