/*
 * Feed item holder for posts with images: passing TYPE_IMAGE to the base constructor triggers
 * inflateExtra, which loads the image list layout into the item's stub and keeps its
 * MultiImageView.
 */
package com.valtedex.rundapro.tabPetCircle.adapter.holder;

import android.view.View;
import android.view.ViewStub;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.widget.MultiImageView;

public class ImageHolder extends PetCircleViewholder {
    public static final int TYPE_IMAGE = 1;
    public MultiImageView multiImageView;

    public ImageHolder(View itemView) {
        super(itemView, TYPE_IMAGE);
    }

    /**
     * Inflates the image list layout into the stub.
     *
     * @param viewStub stub to inflate into
     */
    @Override
    protected void inflateExtra(final int viewType,ViewStub viewStub) {
        if (viewStub == null) {
            throw new IllegalArgumentException("viewStub is null...");
        }

        viewStub.setLayoutResource(R.layout.viewstub_image_list);
        MultiImageView multiImageView = (MultiImageView)viewStub.inflate().findViewById(R.id.circle_multiImagView);
        if (multiImageView != null) {

            // This runs during the base constructor; the field has no initialiser, so the value
            // set here survives once the subclass constructor continues.
            this.multiImageView = multiImageView;
        }
    }
}
