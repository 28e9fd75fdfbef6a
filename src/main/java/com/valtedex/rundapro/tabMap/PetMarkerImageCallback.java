/*
 * Finishes placing a pet on MapFragment's map once Glide has loaded its avatar. The bitmap is
 * drawn into the marker layout, that layout becomes the icon of a marker at the fragment's
 * selectedLatLng, and the marker is stored back on the fragment. Only after that does it ask
 * MapPresenter to start polling the pet's device position, so polling always begins with the
 * marker already on the map.
 */
package com.valtedex.rundapro.tabMap;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.valtedex.rundapro.tabMap.presenter.MapPresenter;
import com.valtedex.rundapro.tabPet.Entity.PetInfoPostionBean;
import com.valtedex.rundapro.utils.GlideUtil.GlideUtils;
import com.valtedex.rundapro.utils.Logger;

class PetMarkerImageCallback implements GlideUtils.GlideCallBackListener {

    final MapFragment mapFragment;
    final ImageView imageView;
    final View markerView;
    final PetInfoPostionBean.PetInfos petInfo;

    PetMarkerImageCallback(MapFragment mapFragment, ImageView imageView, View markerView, PetInfoPostionBean.PetInfos petInfo) {
        this.mapFragment = mapFragment;
        this.imageView = imageView;
        this.markerView = markerView;
        this.petInfo = petInfo;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) { // 图片加载完成后定位宠物
        // Must come before fromView below, which snapshots markerView; otherwise the icon would
        // lack the avatar.
        imageView.setImageBitmap(resource);//把宠物头像绘制到气泡图标上
        //绘制气泡
        MarkerOptions markerOptions = new MarkerOptions();
        // Anchor (0.5, 0.5) centres the icon on the point.
        markerOptions.position(mapFragment.selectedLatLng)
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromView(markerView))
                .zIndex(0.0f)
                .visible(true);
        // Overwrites the fragment's locationMarker reference with this new marker.
        mapFragment.locationMarker = mapFragment.aMap.addMarker(markerOptions);
        Logger.i(MapFragment.TAG, "图片加载成功==");

        // Without a presenter the marker is still drawn, but no polling starts.
        if (mapFragment.getPresenter() != null) {//开始轮询设备位置
            Logger.i(MapFragment.TAG, "循环请求的设备id:" + petInfo.getEquipId());
            ((MapPresenter) mapFragment.getPresenter()).startPolling(petInfo.getEquipId());
        }

    }
}
