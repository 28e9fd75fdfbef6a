/*
 * Receives UMShareAPI profile results for LoginActivity and routes them by platform to the
 * matching handle method. Errors and cancels only show a short toast.
 */
package com.valtedex.rundapro.login;

import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class ThirdPartyAuthListener implements UMAuthListener {
    final LoginActivity activity;

    ThirdPartyAuthListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // A null result, or a platform other than these three, reaches no handler, so no dialog
        // opens and no login request is made.
        if (data != null) {
            if (platform == SHARE_MEDIA.WEIXIN) {
                activity.handleWeixinInfo(data);
            } else if (platform == SHARE_MEDIA.QQ) {
                activity.handleQqInfo(data);
            } else if (platform == SHARE_MEDIA.SINA) {
                activity.handleSinaInfo(data);
            }
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        // The toast text is "get fail" followed directly by the throwable's message.
        Toast.makeText(activity.getApplicationContext(), "get fail" + t.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        Toast.makeText(activity.getApplicationContext(), "get cancel", Toast.LENGTH_SHORT).show();
    }
}
