// Stand-in for the Umeng social SDK platform list (the platforms this app names).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, EVERNOTE, LAIWANG, LAIWANG_DYNAMIC, POCKET, TWITTER, YIXIN, YIXIN_CIRCLE, YNOTE
}
