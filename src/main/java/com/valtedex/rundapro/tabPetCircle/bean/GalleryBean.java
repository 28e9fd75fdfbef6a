/*
 * Carries one picture path both through a Parcel and through Java serialization, with url as the
 * only data either way.
 */
package com.valtedex.rundapro.tabPetCircle.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One picture picked for a post: its file path. Handed to the editor in an intent (Parcelable)
 * and kept in preferences between screens (Serializable).
 */
public class GalleryBean implements Parcelable, Serializable {
    public static final Creator<GalleryBean> CREATOR = new GalleryBeanCreator();

    public String url;

    public GalleryBean() {
    }

    /**
     * Reads back exactly what writeToParcel writes, one string, so the two methods must change
     * together.
     */
    GalleryBean(Parcel parcel) {
        url = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }
}
