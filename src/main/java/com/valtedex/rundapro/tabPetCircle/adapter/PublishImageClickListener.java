/*
 * Opens the full-screen pager over a post's image list at the tapped index, sizing it from the
 * tapped view's measured width and height.
 */
package com.valtedex.rundapro.tabPetCircle.adapter;

import android.view.View;

import com.valtedex.rundapro.tabPetCircle.activity.ImagePagerActivity;
import com.valtedex.rundapro.widget.MultiImageView;

import java.util.List;

class PublishImageClickListener implements MultiImageView.ImageClickListener {
    final PublishAdapter adapter;
    /**
     * The pager gets this list as is, so its order decides what each index shows.
     */
    final List images;

    PublishImageClickListener(PublishAdapter adapter, List images) {
        this.adapter= adapter;
        this.images= images;
    }

    @Override
    public void onItemClick(View view, int position) {
        ImagePagerActivity.ImageSize imageSize=new ImagePagerActivity.ImageSize(view.getMeasuredWidth(),view.getMeasuredHeight());
        ImagePagerActivity.start(adapter.context,images,position,imageSize);
    }
}
