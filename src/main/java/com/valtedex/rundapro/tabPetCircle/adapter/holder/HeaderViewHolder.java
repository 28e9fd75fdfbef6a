/*
 * Caches the header row's views for a RecyclerView adapter, found by id once in the constructor so
 * binding can fill them without searching the item view again.
 */
package com.valtedex.rundapro.tabPetCircle.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtedex.rundapro.R;

public class HeaderViewHolder extends RecyclerView.ViewHolder {

    public ImageView headImage;
    public ImageView backgroundImage;
    public TextView signatureText;
    public TextView followText;
    public ImageView addImage;
    public RelativeLayout followLayout;
    public HeaderViewHolder(View itemView) {

        // Each cast assumes the layout gives that id the matching view class; a missing id leaves
        // the field null, and the fields stay public and writable from outside.
        super(itemView);
        headImage=(ImageView)itemView.findViewById(R.id.adapter_single_head);
        backgroundImage = (ImageView)itemView.findViewById(R.id.adpter_single_bg);
        signatureText = (TextView)itemView.findViewById(R.id.adapter_tv_signature);
        followText=(TextView)itemView.findViewById(R.id.adapter_single_tv_follow);
        addImage = (ImageView)itemView.findViewById(R.id.adapter_single_iv_jia);
        followLayout = (RelativeLayout)itemView.findViewById(R.id.apater_single_follow);
    }
}
