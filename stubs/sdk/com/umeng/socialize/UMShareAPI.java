// Stand-in for the Umeng share SDK: sign-in through a social platform. No platform app or server can
// be reached here, so each sign-in completes at once, on the main thread as the real one reports, with
// a fixed profile made from the platform's name, under the keys each platform's profile carries.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        complete(platform, ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        complete(platform, ACTION_GET_PROFILE, listener);
    }

    /** No QQ app is started here, so no QQ error result comes back to handle. */
    public void HandleQQError(Activity activity, int requestCode, UMAuthListener listener) {
    }

    /** No platform app is started here, so no result comes back. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void complete(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        final Map<String, String> profile = profile(platform);
        // Only onComplete is ever called here; the real SDK reports a failed or abandoned sign-in
        // through onError or onCancel.
        mainHandler.post(() -> listener.onComplete(platform, action, profile));
    }

    /**
     * The user's id, name, avatar and gender (male) on the platform. Sina gives the id as "uid",
     * QQ and WeChat as "openid"; WeChat names the other fields "nickname", "headimgurl" and "sex" and
     * counts gender from 1, QQ writes it in words.
     */
    private static Map<String, String> profile(SHARE_MEDIA platform) {
        String name = platform.name().toLowerCase(Locale.ROOT);
        String avatar = "http://sns.example/avatar/" + name + ".png";
        Map<String, String> data = new HashMap<>();
        data.put("uid", name + "_uid");
        data.put("openid", name + "_uid");
        data.put("screen_name", name + "_user");
        data.put("profile_image_url", avatar);
        if (platform == SHARE_MEDIA.QQ) {
            data.put("gender", "男");
        } else {
            data.put("gender", "1");
        }
        if (platform == SHARE_MEDIA.WEIXIN) {
            data.put("nickname", name + "_user");
            data.put("headimgurl", avatar);
            data.put("sex", "1");
        }
        return data;
    }
}
