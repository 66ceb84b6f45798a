package com.norvirex.android.util;

/**
 * Preference file names and keys: one constant for each meaning, so a value is read under the
 * name it was written with.
 */
public final class PrefKeys {
    /** The app's main preference file (signed-in user, feed cache, settings). */
    public static final String PREF_NAME = "norvirex_prefs";

    private PrefKeys() {
    }
}
