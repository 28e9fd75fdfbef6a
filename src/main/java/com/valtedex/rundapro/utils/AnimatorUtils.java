/*
 * Static helpers that build float PropertyValuesHolder objects for the view properties rotation,
 * translationX, translationY, scaleX and scaleY. Several of them can then be handed together to
 * one property animator, and each helper passes its varargs straight through as the keyframe
 * values.
 */
package com.valtedex.rundapro.utils;

import android.animation.PropertyValuesHolder;

public class AnimatorUtils {

    private AnimatorUtils() {
    }

    /**
     * These strings must match the view property names exactly, because the animator finds each
     * setter by this name.
     */
    public static final String ROTATION = "rotation";
    public static final String TRANSLATION_X = "translationX";
    public static final String TRANSLATION_Y = "translationY";
    public static final String SCALE_X = "scaleX";
    public static final String SCALE_Y = "scaleY";

    public static PropertyValuesHolder rotation(float... values) {
        return PropertyValuesHolder.ofFloat(ROTATION, values);
    }

    public static PropertyValuesHolder translationX(float... values) {
        return PropertyValuesHolder.ofFloat(TRANSLATION_X, values);
    }

    public static PropertyValuesHolder translationY(float... values) {
        return PropertyValuesHolder.ofFloat(TRANSLATION_Y, values);
    }

    public static PropertyValuesHolder scaleX(float... values) {
        return PropertyValuesHolder.ofFloat(SCALE_X, values);
    }

    public static PropertyValuesHolder scaleY(float... values) {
        return PropertyValuesHolder.ofFloat(SCALE_Y, values);
    }

}
