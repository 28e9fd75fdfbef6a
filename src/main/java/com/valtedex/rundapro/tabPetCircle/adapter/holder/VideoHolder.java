/*
 * Feed item holder for video posts: passing TYPE_VIDEO to the base constructor triggers
 * inflateExtra, which loads the video body layout into the item's stub and keeps its
 * CircleVideoView.
 */
package com.valtedex.rundapro.tabPetCircle.adapter.holder;

import android.view.View;
import android.view.ViewStub;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.widget.CircleVideoView;

public class VideoHolder extends PetCircleViewholder {
    public static final int TYPE_VIDEO = 2;
    public CircleVideoView videoView;

    public VideoHolder(View itemView) {
        super(itemView,TYPE_VIDEO);
    }

    /**
     * Inflates the video layout into the stub.
     *
     * @param viewStub stub to inflate into
     */
    @Override
    protected void inflateExtra(final int viewType,ViewStub viewStub) {
        if (viewStub == null) {
            throw new IllegalArgumentException("viewStub is null...");
        }


        viewStub.setLayoutResource(R.layout.viewstub_videobody);
        // A ViewStub inflates only once, so this is the single place the video layout enters the
        // item; the view that inflate returns is searched for the video view.
        CircleVideoView videoView = (CircleVideoView)viewStub.inflate().findViewById(R.id.videoView);
        if (videoView != null) {

            this.videoView = videoView;
        }
    }
}
