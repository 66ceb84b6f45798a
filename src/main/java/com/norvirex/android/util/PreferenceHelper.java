/*
 * Wraps one private SharedPreferences file chosen by name. getInstance makes a new wrapper on each
 * call, and getEditor returns an Editor over the same file. Each put or remove makes and applies
 * its own edit, which changes the in-memory values at once and writes to disk in the background.
 */
package com.norvirex.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one SharedPreferences file. Missing keys read as "" (strings), 0 (ints) or the
 * given default.
 */
public class PreferenceHelper {

    private final SharedPreferences preferences;

    private PreferenceHelper(Context context, String file) {
        // Opening through the application context keeps the preferences from holding on to an
        // activity passed in as context.
        preferences = context.getApplicationContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static PreferenceHelper getInstance(Context context, String file) {
        return new PreferenceHelper(context, file);
    }

    /** A fluent editor of the file; each put is written at once. */
    public static Editor getEditor(Context context, String file) {
        return new Editor(getInstance(context, file).preferences);
    }

    /**
     * A key never stored reads as "", the same as one stored as "", so callers cannot tell the two
     * apart.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void removeKey(String key) {
        preferences.edit().remove(key).apply();
    }

    /**
     * A missing key reads as 0, the same as a stored 0.
     */
    public int getInteger(String key) {
        return preferences.getInt(key, 0);
    }

    public void putValue(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /** Removes every key of the file. */
    public void clearAll() {
        // Only this wrapper's file is emptied; other preference files keep their keys.
        preferences.edit().clear().apply();
    }

    /**
     * Writes one value per call, at once, and returns itself for the next put.
     */
    public static class Editor {

        private final SharedPreferences preferences;

        private Editor(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        /**
         * Each put applies its own edit, so put(a).put(b) is two separate writes rather than one
         * batch.
         */
        public Editor put(String key, String value) {
            preferences.edit().putString(key, value).apply();
            return this;
        }

        public Editor put(String key, boolean value) {
            preferences.edit().putBoolean(key, value).apply();
            return this;
        }

        public Editor put(String key, long value) {
            preferences.edit().putLong(key, value).apply();
            return this;
        }
    }
}
