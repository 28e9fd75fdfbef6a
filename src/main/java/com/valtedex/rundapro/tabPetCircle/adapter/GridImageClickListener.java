/*
 * Opens the full-screen pager at the tapped photo of the image grid, passing the tapped view's
 * measured size.
 */
package com.valtedex.rundapro.tabPetCircle.adapter;

import android.view.View;

import com.valtedex.rundapro.tabPetCircle.activity.ImagePagerActivity;
import com.valtedex.rundapro.tabPetCircle.bean.GalleryBean;

class GridImageClickListener implements View.OnClickListener {
    final ImageGridAdapter adapter;
    final int position;

    GridImageClickListener(ImageGridAdapter adapter, int position) {
        this.adapter= adapter;
        this.position= position;
    }

    @Override
    public void onClick(View view) {
        // The shared url list is rebuilt from galleryList on each click, so index position in it
        // names the same photo as in the grid.
        adapter.urls.clear();
        for(int i = 0; i < adapter.galleryList.size(); i++){
            String url = adapter.galleryList.get(i).url;
            adapter.urls.add(url);
        }
        ImagePagerActivity.ImageSize imageSize=new ImagePagerActivity.ImageSize(view.getMeasuredWidth(),view.getMeasuredHeight());
        ImagePagerActivity.start(adapter.context,adapter.urls,position,imageSize);
    }
}
