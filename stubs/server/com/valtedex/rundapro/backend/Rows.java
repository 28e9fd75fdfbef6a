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

    /** The field's text, or "" when the row or the field is missing or null. */
    static String text(JsonObject row, String field) {
        return row != null && row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }

    /** The row of "users" with this userId, or null. */
    static JsonObject user(Store store, String userId) {
        return store.first("users", r -> is(r, "userId", userId));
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
