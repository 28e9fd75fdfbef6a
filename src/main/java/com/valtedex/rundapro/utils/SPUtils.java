/*
 * Reads and writes the app's settings in the private preferences file "pet_config"; every write
 * uses apply, so the disk write is queued while reads in this process see the new value at once.
 * saveObj and readObj turn any object into a Base64 string of its Java serialization and back, and
 * the list methods are typed wrappers around them.
 */
package com.valtedex.rundapro.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * The app's stored settings, in one preferences file. Lists and objects are kept serialized
 * (Base64 of their Java serialization) under their key.
 */
public class SPUtils {
    private static final String FILE_NAME = "pet_config";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    /**
     * Unlike the other methods, the key comes before the context here.
     */
    public static void clearByKey(String key, Context context) {
        prefs(context).edit().remove(key).apply();
    }

    public static void saveList(List<?> list, Context context, String key) {
        saveObj(context, list, key);
    }

    /**
     * A missing or unreadable value gives null, while a stored object that isn't a List throws
     * ClassCastException at this cast.
     */
    public static List readList(Context context, String key) {
        return (List) readObj(context, key);
    }

    /**
     * The object and everything it references must be Serializable; otherwise writeObject throws,
     * the error is only logged and the key keeps its old value.
     */
    public static void saveObj(Context context, Object obj, String key) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(obj);
            // Closing flushes the stream's buffered block data into bytes, which must happen
            // before toByteArray reads it.
            out.close();
            putString(context, key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            Logger.e("SPUtils", "saveObj " + key + ": " + e);
        }
    }

    public static Object readObj(Context context, String key) {
        String data = getString(context, key, null);
        if (data == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT)));
            Object obj = in.readObject();
            in.close();
            return obj;
        } catch (Exception e) {
            Logger.e("SPUtils", "readObj " + key + ": " + e);
            return null;
        }
    }
}
