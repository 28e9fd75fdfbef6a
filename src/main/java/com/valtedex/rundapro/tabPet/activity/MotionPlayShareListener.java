/*
 * Receives share outcomes from the Umeng share SDK for the motion play screen. On success it shows
 * a short toast naming the SHARE_MEDIA platform, logs it and closes the activity's share popup.
 * Errors and cancellations are ignored and leave the popup open.
 */
package com.valtedex.rundapro.tabPet.activity;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class MotionPlayShareListener implements UMShareListener {
    final MotionPlayActivity activity;

    MotionPlayShareListener(MotionPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SHARE_MEDIA media) {
        Toast.makeText(this.activity, media + " 分享成功啦", Toast.LENGTH_SHORT).show();
        com.umeng.socialize.utils.Log.d("plat", "platform" + media);
        this.activity.sharePopup.dismiss();
    }

    @Override
    public void onError(SHARE_MEDIA media, Throwable throwable) {
    }

    @Override
    public void onCancel(SHARE_MEDIA media) {
    }
}
