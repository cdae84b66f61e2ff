/*
 * Holds the WeChat Pay and QQ payment settings as compile-time string constants: app ids, secrets,
 * merchant id, API keys and the WeChat Pay endpoint base.
 */
package net.bravatra.library.constants;

/**
 * 不同支付方式的app相关配置
 */
public class PayConfig {

    //=====微信支付=====
    /**微信APPID*/
    public static final String wxAppId = "YOUR_WX_APP_ID";
    /**微信APPSECRET*/
    public static final String wxAppSecret = "YOUR_WX_APP_SECRET";
    /**商户id*/
    public static final String merchantId = "YOUR_MERCHANT_ID";
    /**微信key*/
    public static final String wxApiKey = "YOUR_WX_API_KEY";

    /**微信支付统一下单接口*/
    public static final String payApiBase = "https://api.mch.weixin.qq.com/pay";
    /**
     * Built by appending /unifiedorder to payApiBase, so changing the base moves this endpoint
     * too.
     */
    public static final String unifiedOrderUrl = payApiBase + "/unifiedorder";

    //=====QQ支付=====
    /**QQAPPID*/
    public static final String qqAppId = "YOUR_QQ_APP_ID";
    public static final String partnerKey = "YOUR_PARTNER_KEY";

    public static final String defaultVersion = "a00";

}
