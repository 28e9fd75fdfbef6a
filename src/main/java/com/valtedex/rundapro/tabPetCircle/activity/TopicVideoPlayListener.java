package com.valtedex.rundapro.tabPetCircle.activity;

import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.widget.CircleVideoView;

class TopicVideoPlayListener implements CircleVideoView.OnVideoClickListener {
    final TopicDetailsActivity activity;

    TopicVideoPlayListener(TopicDetailsActivity topicDetailsActivity) {
        this.activity = topicDetailsActivity;
    }

    @Override
    public void onVideoClick(String s) {
        // A null value opens nothing. Otherwise the value is logged and handed to the preview
        // screen.
        if (s != null) {
            Logger.i(TopicDetailsActivity.TAG, "====开始跳转====" + s);
            PreViewActivty.start(this.activity, s);
        }
    }
}
