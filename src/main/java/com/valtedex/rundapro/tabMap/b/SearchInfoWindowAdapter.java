/*
 * Builds AMap marker info windows: each call inflates a fresh layout, fills it with the marker's
 * title and snippet, and wires the navigation icon to NavigationClickListener.
 */
package com.valtedex.rundapro.tabMap.b;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.utils.Logger;

/**
 * 目标点的窗口
 */

public class SearchInfoWindowAdapter implements AMap.InfoWindowAdapter {

    /**
     * Used both to inflate the layouts and as the context for starting navigation.
     */
    final FragmentActivity activity;
    public SearchInfoWindowAdapter(FragmentActivity activity) {
        Logger.i("SearchInfoWindow","====getInfoContents=======");
        this.activity = activity;

    }

    /**
     * Nothing is cached, and each new listener keeps a reference to this marker.
     */
    @Override
    public View getInfoWindow(final Marker marker) {
        //渲染view
        View view = activity.getWindow().getLayoutInflater()
                .inflate(R.layout.map_infowindow_view,null);

        TextView tv_name = view.findViewById(R.id.info_shop_name);
        ImageView iv_navigation = view.findViewById(R.id.info_shop_navigtion);
        TextView tv_address = view.findViewById(R.id.info_shop_tv_address);

        tv_name.setText(marker.getTitle());
        tv_address.setText(marker.getSnippet());

        iv_navigation.setOnClickListener(new NavigationClickListener(this, marker));

        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        Logger.i("SearchInfoWindow","====getInfoContents=======");
        return activity.getWindow().getLayoutInflater()
                .inflate(R.layout.map_infowindow_view,null);
    }

}
