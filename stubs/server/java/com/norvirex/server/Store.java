// Backend stand-in: stands in for the app's REST server, which can't be had here.
package com.norvirex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The records of the data file: named collections of JSON objects, changed in place by writes. */
public class Store {
    private final Map<String, List<JsonObject>> collections = new HashMap<>();

    public Store(JsonObject data) {
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            List<JsonObject> records = all(e.getKey());
            JsonArray array = e.getValue().getAsJsonArray();
            for (JsonElement record : array) {
                records.add(record.getAsJsonObject());
            }
        }
    }

    /** The live list of a collection; an unknown one is created empty. */
    public synchronized List<JsonObject> all(String collection) {
        return collections.computeIfAbsent(collection, k -> new ArrayList<>());
    }

    /** The first record whose property key equals value, compared as strings; or null. */
    public synchronized JsonObject find(String collection, String key, Object value) {
        List<JsonObject> found = where(collection, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    public synchronized List<JsonObject> where(String collection, String key, Object value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : all(collection)) {
            String s = text(record, key);
            if (s != null && value != null && s.equals(String.valueOf(value))) {
                found.add(record);
            }
        }
        return found;
    }

    /** Records where any of the keys holds text (case-insensitive); null or empty text gives all. */
    public synchronized List<JsonObject> search(String collection, String text, String... keys) {
        if (text == null || text.isEmpty()) {
            return new ArrayList<>(all(collection));
        }
        String needle = text.toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : all(collection)) {
            for (String key : keys) {
                String s = text(record, key);
                if (s != null && s.toLowerCase(Locale.ROOT).contains(needle)) {
                    found.add(record);
                    break;
                }
            }
        }
        return found;
    }

    /** Adds the record; without an "id" it gets the highest numeric id + 1. */
    public synchronized JsonObject insert(String collection, JsonObject record) {
        List<JsonObject> records = all(collection);
        if (!record.has("id")) {
            long max = 0;
            for (JsonObject r : records) {
                try {
                    max = Math.max(max, Long.parseLong(text(r, "id")));
                } catch (NumberFormatException ignored) {
                    // ids that are not numbers take no part
                }
            }
            record.addProperty("id", max + 1);
        }
        records.add(record);
        return record;
    }

    public synchronized void remove(String collection, JsonObject record) {
        all(collection).remove(record);
    }

    private static String text(JsonObject record, String key) {
        JsonElement e = record.get(key);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }
}
