/*
 * Looks up the avatar image and frame of an equipment tile once and stores the holder in the
 * view's tag, so a reused view skips findViewById.
 */
package com.valtedex.rundapro.tabMap.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.widget.ColorFilterImageView;

public class  EquipmentHolder extends RecyclerView.ViewHolder {

    public ColorFilterImageView imageView;
    public final FrameLayout frameLayout;

    public EquipmentHolder(View view) {
        super(view);
        imageView = view.findViewById(R.id.adapter_image);
        frameLayout = view.findViewById(R.id.adpter_frame);

    }

    public static EquipmentHolder getHolder(View view) {
        // Assumes the tag is unset or already an EquipmentHolder; a tag of any other type throws
        // ClassCastException.
        EquipmentHolder holder = (EquipmentHolder) view.getTag();
        if (holder == null){
            holder = new EquipmentHolder(view);
            view.setTag(holder);
        }

        return holder;
    }
}
