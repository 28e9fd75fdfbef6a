/*
 * Holds what the list view reads when it builds one button: a background drawable, a width in
 * pixels that adds to the row's menu width, and an icon resource id.
 */
package com.valtedex.rundapro.view.listview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a SwipeMenu: its background, its width in pixels and its icon.
 */
public class SwipeMenuItem {
    Drawable background;
    int width;
    int icon;

    public SwipeMenuItem(Context context) {
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
