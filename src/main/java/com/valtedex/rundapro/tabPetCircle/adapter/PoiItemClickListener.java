/*
 * When a row is tapped, takes the adapter's item at this position as a PoiItem, logs it, and hands
 * the item and position to the adapter's listener if one is set.
 */
package com.valtedex.rundapro.tabPetCircle.adapter;

import android.view.View;

import com.amap.api.services.core.PoiItem;
import com.valtedex.rundapro.utils.Logger;

/**
 * 类描述：Poi地址列表点击监听
 */

class PoiItemClickListener implements View.OnClickListener {

    final OrientationAdapter adapter;
    final int position;

    PoiItemClickListener(OrientationAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The adapter's items list must hold a PoiItem at this index; any other type throws
        // ClassCastException here.
        PoiItem item = (PoiItem) adapter.items.get(position);

        Logger.i("onclick:", item.toString());

        if(adapter.listener != null) {
            adapter.listener.onPoiSelected(item,position);
        }
    }
}
