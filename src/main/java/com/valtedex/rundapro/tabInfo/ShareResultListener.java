/*
 * Reports the outcome of a share. Success shows a short toast, while failure and cancel are only
 * written to the log under the detail activity's tag.
 */
package com.valtedex.rundapro.tabInfo;

import android.widget.Toast;

import com.valtedex.rundapro.utils.Logger;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 *
 * umeng 分享回掉监听
 */
class ShareResultListener implements UMShareListener {

    final TabInfoDetailInfoActivity activity;

    ShareResultListener(TabInfoDetailInfoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onResult(SHARE_MEDIA share_media) {
        Toast.makeText(activity, share_media + " 分享成功啦", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // If the throwable has no message, the logged text ends in null.
        Logger.e(activity.tag, share_media + " 分享失败啦" + throwable.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        Logger.e(activity.tag, share_media + " 分享取消了");
    }
}
