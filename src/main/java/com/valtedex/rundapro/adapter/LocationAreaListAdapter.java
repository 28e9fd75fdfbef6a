/*
 * Lists AMap point-of-interest results, one row per PoiItem, showing its title and, when present,
 * its snippet as a second line. The PoiItem list is kept by reference, ids are positions, and each
 * row view caches a LocationAreaList holder in its tag so recycling avoids repeated lookups.
 */
package com.valtedex.rundapro.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.global.BaseApplication;

import java.util.List;

/**
 * 定位地区列表
 */
public class LocationAreaListAdapter extends BaseAdapter {
    private List<PoiItem> list;

    public LocationAreaListAdapter(List<PoiItem> listString) {
        this.list = listString;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(BaseApplication.getContext(), R.layout.location_arealist_adapter, null);
        }
        LocationAreaList holder = LocationAreaList.getHolder(convertView);
        String address = list.get(position).getTitle();
        String snippet = list.get(position).getSnippet();
        holder.tv_location_name.setText(address);
        // Visibility is set in both branches because a recycled row may arrive hidden from an item
        // without a snippet; GONE, not INVISIBLE, lets the row shrink to the name line alone. For
        // example, a POI with an empty snippet shows one line, and the next POI reusing that view
        // shows two again.
        if (!TextUtils.isEmpty(snippet)) {
            holder.tv_location_address.setVisibility(View.VISIBLE);
            holder.tv_location_address.setText(snippet);
        } else {
            holder.tv_location_address.setVisibility(View.GONE);
        }

        return convertView;

    }

    static class LocationAreaList {
        private TextView tv_location_name;
        private TextView tv_location_address;

        public LocationAreaList(View convertView) {
            tv_location_name = (TextView) convertView.findViewById(R.id.tv_location_name);
            tv_location_address = (TextView) convertView.findViewById(R.id.tv_location_address);

        }

        /**
         * The first bind of a new view creates and tags the holder; later binds read it back.
         */
        public static LocationAreaList getHolder(View convertView) {
            LocationAreaList holder = (LocationAreaList) convertView.getTag();
            if (holder == null) {
                holder = new LocationAreaList(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }
}
