/*
 * Loads a vector drawable resource through the support library and returns a tinted drawable,
 * either with a color state list resource or with one ARGB color. Both methods take the same steps
 * in the same order: inflate the vector, mutate it, wrap it with DrawableCompat, then apply the
 * tint to the wrapper.
 */
package com.valtedex.rundapro.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

/**
 * 包名：com.valtedex.rundapro.utils
 */
public final class CompatUtils
{

    public static Drawable getTintListDrawable(Context con, int id, int colorId)
    {
        /**
         * 1. 这里得到的都是Drawable的包装类，并不是Drawable的实体。
         * 2. 如果要对Drawable的实体进行操作，我们可以直接在xml里的引用Drawable的空间中，添
         * 加android:tint属性进行操作
         */
        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(con.getResources(), id, null);

        // 拿到Drawable实体,然后再进行包装处理。
        Drawable drawable = vectorDrawableCompat.mutate();
        // Mutating first gives this drawable its own state, so the tint does not spread to other
        // drawables from the same resource.
        drawable = DrawableCompat.wrap(drawable);

        // colorId is a resource id resolved into a ColorStateList, so the tint can change with the
        // view's state.
        ColorStateList colorStateList = ContextCompat.getColorStateList(con, colorId);
        DrawableCompat.setTintList(drawable, colorStateList);

        return drawable;
    }

    public static Drawable getTintDrawable(Context con, int id, @ColorInt int color)
    {
        /**
         * 1. 这里得到的都是Drawable的包装类，并不是Drawable的实体。
         * 2. 如果要对Drawable的实体进行操作，我们可以直接在xml里的引用Drawable的空间中，添
         * 加android:tint属性进行操作
         */
        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(con.getResources(), id, null);

        // 拿到Drawable实体,然后再进行包装处理。
        Drawable drawable = vectorDrawableCompat.mutate();
        drawable = DrawableCompat.wrap(drawable);

        DrawableCompat.setTint(drawable, color);

        return drawable;
    }

}
