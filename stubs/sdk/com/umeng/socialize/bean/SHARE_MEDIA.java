// Stand-in for the Umeng share SDK: the social platforms the app signs in with and shares to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only these five; Umeng's SHARE_MEDIA lists many more platforms.
     */
    QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE
}
