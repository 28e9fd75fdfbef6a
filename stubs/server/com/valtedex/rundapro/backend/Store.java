package com.valtedex.rundapro.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Part of the stand-in for the app's backend: its data, in memory. Tables of JSON rows by name,
 * filled from seed.json on reset (each top-level array there is the table of that name), and the
 * files the app uploaded, by path under the base URL.
 */
public final class Store {
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, Long> lastIds = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private JsonObject seed;

    /** The parsed seed.json, as loaded at the last reset. */
    public synchronized JsonObject seed() {
        return seed;
    }

    /** A copy of the table's row list, in insertion order; the rows themselves are the stored ones. */
    public synchronized List<JsonObject> table(String name) {
        return new ArrayList<>(rows(name));
    }

    /**
     * Adds the row to the table, giving it a new id (a number, as a string) under idKey; one
     * counter per table, above every numeric id already in it. Returns the row.
     */
    public synchronized JsonObject insert(String table, JsonObject row, String idKey) {
        long id = lastIds.getOrDefault(table, 0L);
        for (JsonObject r : rows(table)) {
            try {
                id = Math.max(id, r.has(idKey) ? r.get(idKey).getAsLong() : 0);
            } catch (RuntimeException notANumber) {
                // ids that aren't numbers don't take part in the count
            }
        }
        lastIds.put(table, ++id);
        row.addProperty(idKey, String.valueOf(id));
        rows(table).add(row);
        return row;
    }

    public synchronized List<JsonObject> find(String table, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : rows(table)) {
            if (test.test(r)) {
                found.add(r);
            }
        }
        return found;
    }

    /** The first matching row, or null. */
    public synchronized JsonObject first(String table, Predicate<JsonObject> test) {
        List<JsonObject> found = find(table, test);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Removes the matching rows; returns how many. */
    public synchronized int remove(String table, Predicate<JsonObject> test) {
        int before = rows(table).size();
        rows(table).removeIf(test);
        return before - rows(table).size();
    }

    /** Stores the upload under uploadFiles/<folder>/ and returns its URL under the request's base. */
    public synchronized String saveFile(Req req, String folder, Upload up) {
        String path = "uploadFiles/" + folder + "/" + (files.size() + 1) + "_"
                + up.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(path, up.bytes);
        return req.base() + path;
    }

    /** The stored file's bytes: an upload, or a picture the seed's rows name (stubs/server/uploadFiles); else null. */
    synchronized byte[] file(String path) {
        if (files.containsKey(path)) {
            return files.get(path);
        }
        try (InputStream in = Store.class.getResourceAsStream("/" + path)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Forgets everything and loads the seed again. */
    public synchronized void reset() {
        tables.clear();
        lastIds.clear();
        files.clear();
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("seed.json is missing or unreadable", e);
        }
        for (Map.Entry<String, JsonElement> section : seed.entrySet()) {
            if (section.getValue().isJsonArray()) {
                JsonArray rows = section.getValue().deepCopy().getAsJsonArray();
                for (JsonElement row : rows) {
                    rows(section.getKey()).add(row.getAsJsonObject());
                }
            }
        }
    }

    private List<JsonObject> rows(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }
}
