/*
 * Maps each of the four share buttons to a SHARE_MEDIA target. It stores that target in the
 * activity's shareMedia field and then calls share3, which takes no argument, so the field is set
 * before every call. Clicks from any other view id do nothing.
 */
package com.valtedex.rundapro.tabPet.activity;

import android.view.View;

import com.valtedex.rundapro.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

class MotionPlayShareClickListener implements View.OnClickListener {
    final MotionPlayActivity activity;

    MotionPlayShareClickListener(MotionPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.share_qqspace:
                this.activity.shareMedia = SHARE_MEDIA.QZONE;
                this.activity.share3();
                break;
            case R.id.share_sina:
                this.activity.shareMedia = SHARE_MEDIA.SINA;
                this.activity.share3();
                break;
            case R.id.share_wechat:
                this.activity.shareMedia = SHARE_MEDIA.WEIXIN;
                this.activity.share3();
                break;
            case R.id.share_wechatfriend:
                this.activity.shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                this.activity.share3();
                break;
            default:
                break;
        }

    }
}
