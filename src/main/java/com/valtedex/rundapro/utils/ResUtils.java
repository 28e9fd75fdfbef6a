/*
 * Turns resource names into ids through Resources.getIdentifier, using the application context
 * that init stores; init must run first, or every lookup fails on a null context.
 */
package com.valtedex.rundapro.utils;

import android.content.Context;

/**
 * The app's resources looked up by name (init once with a context of the app).
 */
public class ResUtils {
    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    /**
     * Gives 0 for an unknown name, and getString and getColor then throw
     * Resources.NotFoundException.
     */
    private static int id(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutID(String name) {
        return id(name, "layout");
    }

    public static int getWidgetID(String name) {
        return id(name, "id");
    }

    public static String getString(String name) {
        return context.getString(id(name, "string"));
    }

    public static int getColor(String name) {
        return context.getResources().getColor(id(name, "color"));
    }
}
