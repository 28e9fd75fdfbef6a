package com.valtedex.rundapro.tabPetCircle.activity;

import com.valtedex.rundapro.widget.CircleVideoView;

class TopicVideoProgressListener implements CircleVideoView.OnVideoPositionChangeListener {
    final TopicDetailsActivity activity;

    TopicVideoProgressListener(TopicDetailsActivity topicDetailsActivity) {
        this.activity = topicDetailsActivity;
    }

    @Override
    public void onPositionChanged(int i) {
        // Only records the latest reported position on the activity. Nothing is played or moved
        // here.
        this.activity.pendingIndex = i;
    }
}
