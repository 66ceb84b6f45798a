package com.norvirex.norvirex.model;

import android.content.ContentValues;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The scoring rows' three forms: the sync snapshot's JSON, the ContentValues stored (its keys are
 * the columns) and, for the models that travel in intents, a parcel of those ContentValues.
 */
final class Rows {
    private Rows() {
    }

    /** The columns the row carries, as the JSON gives them. */
    static ContentValues copy(JSONObject json, String... columns) {
        ContentValues values = new ContentValues();
        for (String column : columns) {
            if (json.has(column)) {
                values.put(column, json.optString(column));
            }
        }
        return values;
    }

    /** The stored values back as the JSON the models read; a null value is left out. */
    static JSONObject json(ContentValues values) {
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> column : values.valueSet()) {
            if (column.getValue() != null) {
                map.put(column.getKey(), column.getValue());
            }
        }
        return new JSONObject(map);
    }
}
