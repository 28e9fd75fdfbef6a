// Stand-in for the Umeng share SDK: the app keys of the social platforms. The stand-in talks to no
// platform, so the keys are not needed and nothing is kept.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
