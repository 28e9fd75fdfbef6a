/*
 * Backs the photo grid of the post editor. Each photo in galleryList is one cell, and a trailing
 * add tile is shown until nine photos are held. Binding attaches GridImageClickListener to photo
 * cells and GridAddClickListener to the add tile. Those listeners read context, galleryList and
 * urls directly from this adapter.
 */
package com.valtedex.rundapro.tabPetCircle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.tabPetCircle.bean.GalleryBean;
import com.valtedex.rundapro.utils.GlideUtil.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter{
    static final String TAG=ImageGridAdapter.class.getSimpleName();
    Context context;
    /**
     * Must be set through setGalleryList before the grid asks for its count, because getCount
     * reads it without a null check.
     */
    List<GalleryBean> galleryList;
    List<String> urls = new ArrayList<>();
    // 添加图片的资源ID
    int addIconRes = R.drawable.icon_addpic;
    public ImageGridAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        // With 3 photos the count is 4 and position 3 is the add tile. With 9 photos the count
        // stays 9 and no add tile appears.
        return galleryList.size()==9?galleryList.size():(galleryList.size()+1);
    }
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = View.inflate(context, R.layout.adapter_edit, null);
        }
        GridViewHolder viewHolder = GridViewHolder.from(convertView);
        // A new listener is attached on every bind because recycled views move between positions.
        if(position == galleryList.size()){
            GlideUtils.getInstance().loadResourceImage(context,viewHolder.image,addIconRes);
            viewHolder.image.setOnClickListener(new GridAddClickListener(this));
        }else {
            GalleryBean photo = galleryList.get(position);
            GlideUtils.getInstance().loadImageSquare(context,viewHolder.image,photo.url);
            viewHolder.image.setOnClickListener(new GridImageClickListener(this, position));
        }
        return convertView;
    }

    public void setGalleryList(List<GalleryBean> galleryList){
        this.galleryList = galleryList;
    }

    public List<GalleryBean> getGalleryList() {
        return galleryList;
    }

    static class GridViewHolder{
        ImageView image;
        public GridViewHolder(View convertView){
            image = (ImageView) convertView.findViewById(R.id.item_grid_image);
        }

        public static GridViewHolder from(View convertView){
            // The holder is cached in the view's tag, so findViewById runs once per inflated view.
            GridViewHolder viewHolder = (GridViewHolder) convertView.getTag();
            if(viewHolder == null){
                viewHolder = new GridViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            return viewHolder;
        }
    }
}
