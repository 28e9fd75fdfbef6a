package com.valtedex.rundapro.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Part of the stand-in for the app's backend: what the endpoint modules share to read stored rows
 * and write the plain reply.
 */
final class Rows {
    private Rows() {
    }

    /** Whether the row holds this value under the field (a missing or null field holds none). */
    static boolean is(JsonObject row, String field, String value) {
        JsonElement v = row.get(field);
        return value != null && v != null && !v.isJsonNull() && value.equals(v.getAsString());
    }

    /** The plain reply: {"result": result}. */
    static JsonObject result(String result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", result);
        return reply;
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    /** The number a parameter holds, or otherwise when it holds none. */
    static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
