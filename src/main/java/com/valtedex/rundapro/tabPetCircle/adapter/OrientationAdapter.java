package com.valtedex.rundapro.tabPetCircle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.services.core.PoiItem;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.tabPetCircle.adapter.holder.AddressViewHolder;
import com.valtedex.rundapro.tabPetCircle.camera.PoiPresenter;
import com.valtedex.rundapro.utils.Logger;

/**
 * Rows are PoiItem entries. Row 0 is treated as the current location and shows only the province
 * name.
 */
public class OrientationAdapter extends BaseRecycleViewAdapter {
    private final Context context;
    private AddressViewHolder addressHolder;
    PoiPresenter listener;
    public OrientationAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_orientation, parent, false);
        return new AddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The field always holds just the holder bound most recently.
        addressHolder = (AddressViewHolder) holder;
        if (position==0){//当前定位
            String provinceName = ((PoiItem) items.get(position)).getProvinceName();
            Logger.i("OrientationAdapter",provinceName);
            addressHolder.nameText.setText(provinceName);
            // INVISIBLE still keeps the line's space, so row 0 keeps its height.
            addressHolder.addressText.setVisibility(View.INVISIBLE);
        }else {
            PoiItem poiItem = (PoiItem) items.get(position);
            String title = poiItem.getTitle();
            String snippet = poiItem.getSnippet();
            addressHolder.nameText.setText(title);
            addressHolder.addressText.setText(snippet);
            addressHolder.addressText.setVisibility(View.VISIBLE);
        }
        // A new listener carrying this row's position is attached on every bind.
        addressHolder.rootLayout.setOnClickListener(new PoiItemClickListener(this,position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(PoiPresenter listener) {
        this.listener = listener;
    }
}
