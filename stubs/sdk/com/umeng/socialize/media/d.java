// Stand-in for the Umeng share SDK: an image to share, given by its URL (the SDK's shrunk name for its
// image class, as the app names it).
package com.umeng.socialize.media;

import android.content.Context;

public class d {
    private final String imageUrl;

    public d(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
