/*
 * Receives video taps from CircleVideoView and starts VideoPlayerActivity with the tapped path,
 * using the adapter's context.
 */
package com.valtedex.rundapro.tabPetCircle.adapter;

import com.valtedex.rundapro.tabPetCircle.activity.VideoPlayerActivity;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.widget.CircleVideoView;

class PublishVideoClickListener implements CircleVideoView.OnVideoClickListener {

    final PublishAdapter adapter;


    PublishVideoClickListener(PublishAdapter adapter){
        this.adapter = adapter;
    }



    @Override
    public void onVideoClick(String videoPath) {
        // A null path is ignored, so no player screen opens and nothing is logged.
        if(videoPath != null) {
            Logger.i(PublishAdapter.TAG, "====开始跳转====" + videoPath);
            VideoPlayerActivity.start(adapter.context, videoPath);
        }
    }
}
