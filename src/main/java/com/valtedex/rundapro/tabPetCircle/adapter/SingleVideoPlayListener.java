/*
 * Opens the video preview screen for a tapped video in a SingleAdapter row. A null url is ignored,
 * so no screen starts without a video.
 */
package com.valtedex.rundapro.tabPetCircle.adapter;

import com.valtedex.rundapro.tabPetCircle.activity.PreViewActivty;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.widget.CircleVideoView;

class SingleVideoPlayListener implements CircleVideoView.OnVideoClickListener {
    final SingleAdapter adapter;

    SingleVideoPlayListener(SingleAdapter adapter) {
        this.adapter= adapter;
    }

    @Override
    public void onVideoClick(String videoUrl) {
        if (videoUrl != null){
            Logger.i(SingleAdapter.TAG,"====开始跳转===="+videoUrl);
            PreViewActivty.start(adapter.context,videoUrl);
        }
    }
}
