package com.valtedex.rundapro.tabPetCircle.activity;

import android.view.View;

import com.valtedex.rundapro.widget.MultiImageView;

import java.util.List;

class TopicImageClickListener implements MultiImageView.ImageClickListener {
    final TopicDetailsActivity activity;
    final List images;

    TopicImageClickListener(TopicDetailsActivity topicDetailsActivity, List list) {
        this.activity = topicDetailsActivity;
        this.images = list;
    }

    @Override
    public void onItemClick(View view, int i) {
        // The tapped view's measured size is passed on, e.g. a 300x300 thumbnail gives
        // ImageSize(300, 300). i is the tapped image's index.
        ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
        ImagePagerActivity.start(this.activity, this.images, i, imageSize);
    }
}
