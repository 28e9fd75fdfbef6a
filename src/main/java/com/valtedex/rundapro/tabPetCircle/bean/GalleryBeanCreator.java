/*
 * Parcelable.Creator that rebuilds GalleryBean objects through GalleryBean's Parcel constructor
 * and allocates GalleryBean arrays of the requested size.
 */
package com.valtedex.rundapro.tabPetCircle.bean;

import android.os.Parcel;
import android.os.Parcelable;

// 实现一个CREATOR, 完成读取实体对象属性
final class GalleryBeanCreator implements Parcelable.Creator<GalleryBean> {
    @Override
    public GalleryBean createFromParcel(Parcel parcel) {
        return new GalleryBean(parcel);
    }

    @Override
    public GalleryBean[] newArray(int size) {
        return new GalleryBean[size];
    }
}
