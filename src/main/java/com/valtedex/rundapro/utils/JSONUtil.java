/*
 * One Gson instance serves both directions; Gson is thread-safe, so concurrent callers can share
 * it.
 */
package com.valtedex.rundapro.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson helpers for replies that Retrofit hands over untyped (as Object): back to JSON text, and
 * from a JSON array to a list of beans.
 */
public class JSONUtil {
    private static final Gson GSON = new Gson();

    /** The object as JSON text. */
    public static String parseObject(Object object) {
        return GSON.toJson(object);
    }

    /** The JSON array's elements as beans of the given class, in an ArrayList. */
    public static <T> List<T> parseJson2Collection(String json, Class<T> type) {
        List<T> list = new ArrayList<>();
        // The text must be a JSON array, or getAsJsonArray throws IllegalStateException; each
        // element is bound to the class on its own, so no TypeToken is needed.
        for (JsonElement element : new JsonParser().parse(json).getAsJsonArray()) {
            list.add(GSON.fromJson(element, type));
        }
        return list;
    }
}
