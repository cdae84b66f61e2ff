package net.bravatra.library.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.com.firstedu.kids.R;

import com.umeng.socialize.bean.h;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.b_2;
import com.umeng.socialize.sso.i;
import com.umeng.socialize.sso.n;
import com.umeng.socialize.weixin.a.a_2;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * 分享助手类
 */
public class ShareHelper {
    public static final String SAVE_IMAGE_KEY = "save_image";
    /**
     * One static controller, created at class load and shared by every call in this class.
     */
    public final static UMSocialService shareController = com.umeng.socialize.controller.a_2.a("com.umeng.share");

    /**
     * 配置SDK，配置哪些平台可以用
     *
     * @param activity
     */
    public static void configureShareSdk(Activity activity) {
        //设置SSO handler
        shareController.c().a(new i());
        //设置腾讯SSO handler
        String appId = "YOUR_QQ_APP_ID";
        // The same appId and appKey pair is given to both the n and b_2 handlers below.
        String appKey = "YOUR_QQ_APP_KEY";
        shareController.c().b("http://sns.whalecloud.com/sina2/callback");
        new n(activity, appId, appKey).i();

        b_2 qqSsoHandler = new b_2(activity,
                appId, appKey);
        shareController.c().a(qqSsoHandler);
        qqSsoHandler.i();

        a_2 wxHandler = new a_2(activity, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        wxHandler.a(false);
        wxHandler.i();

        // Built with the same id and secret as wxHandler. The only difference is the extra d(true)
        // call.
        a_2 wxCircleHandler = new a_2(activity, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        wxCircleHandler.a(false);
        wxCircleHandler.d(true);
        wxCircleHandler.i();
        shareController.c().a(h.WEIXIN,
                h.WEIXIN_CIRCLE,
                h.QQ,
                h.QZONE,
                h.SINA,
                h.EVERNOTE,
                h.LAIWANG,
                h.LAIWANG_DYNAMIC,
                h.POCKET,
                h.TWITTER,
                h.YIXIN, h.YIXIN_CIRCLE, h.YNOTE);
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
        // Image priority comes from overwrite order. Each later check replaces the earlier choice,
        // so a bitmap beats an image URL, which beats thumbResId, which beats the launcher icon.
        // thumbResId 0 means none, and a null or empty URL is skipped.
        UMImage urlImage = new UMImage(context.getApplicationContext(), R.drawable.ic_launcher);
        if (thumbResId != 0) {
            // Resource images use the application context. URL and bitmap images use the caller's
            // context.
            urlImage = new UMImage(context.getApplicationContext(), thumbResId);
        }
        if (!TextUtils.isEmpty(shareImageUrl)) {
            urlImage = new UMImage(context, shareImageUrl);
        }
        if (shareBitmap != null){
            urlImage =  new UMImage(context, shareBitmap);
        }
        // WeChat, WeChat moments, QQ and QZone get identical text, title, target URL and image.
        // Only Sina differs.
        WeiXinShareContent ws = new WeiXinShareContent();
        ws.setShareContent(shareContent);
        ws.setTitle(title);
        ws.setTargetUrl(url);
        ws.setShareImage(urlImage);
        shareController.a(ws);
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(shareContent);
        circleMedia.setTitle(title);
        circleMedia.setShareImage(urlImage);
        circleMedia.setTargetUrl(url);
        shareController.a(circleMedia);
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent(shareContent);
        qqShareContent.setTitle(title);
        qqShareContent.setShareImage(urlImage);
        qqShareContent.setTargetUrl(url);
        shareController.a(qqShareContent);
        //qq空间分享
        QZoneShareContent qzone = new QZoneShareContent();
        qzone.setShareContent(shareContent);
        qzone.setTargetUrl(url);
        qzone.setTitle(title);
        qzone.setShareImage(urlImage);
        shareController.a(qzone);
        //新浪微博
        SinaShareContent sinaContent = new SinaShareContent();
        // Sina text carries the URL after three spaces, e.g. "Hi" and "u" give "Hi   u". A null
        // shareContent shows as "null".
        sinaContent.setShareContent(shareContent + "   " + url);
        sinaContent.setTitle(title);
        sinaContent.setTargetUrl(url);
        // siteUrl is used only for Sina.
        sinaContent.setAppWebSite(siteUrl);
        sinaContent.setShareImage(urlImage);
        shareController.a(sinaContent);
    }

    /**
     * 事件统计
     *
     * @param context
     * @param eventId
     */
    public static void recordEvent(Context context, String eventId){
        com.umeng.a.f.b(context, eventId);
    }

    /**
     * 事件统计
     *
     * @param context
     * @param eventId
     * @param label
     */
    public static void recordEventWithLabel(Context context, String eventId, String label){
        com.umeng.a.f.b(context, eventId, label);
    }
}
