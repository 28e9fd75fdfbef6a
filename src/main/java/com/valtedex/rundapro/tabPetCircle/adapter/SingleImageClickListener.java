/*
 * Opens the full-screen pager over a post's images at the tapped index, passing the tapped view's
 * measured size. It works like PublishImageClickListener, but for SingleAdapter rows.
 */
package com.valtedex.rundapro.tabPetCircle.adapter;

import android.view.View;

import com.valtedex.rundapro.tabPetCircle.activity.ImagePagerActivity;
import com.valtedex.rundapro.widget.MultiImageView;

import java.util.List;

class SingleImageClickListener implements MultiImageView.ImageClickListener {
    final SingleAdapter adapter;
    /**
     * The pager gets this list as is, so its order decides what each index shows.
     */
    final List images;

    SingleImageClickListener(SingleAdapter adapter, List images) {
        this.adapter= adapter;
        this.images= images;
    }

    @Override
    public void onItemClick(View view, int position) {
        ImagePagerActivity.ImageSize imageSize=new ImagePagerActivity.ImageSize(view.getMeasuredWidth(),view.getMeasuredHeight());
        ImagePagerActivity.start(adapter.context,images,position,imageSize);
    }
}
