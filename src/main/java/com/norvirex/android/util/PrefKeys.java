package com.norvirex.android.util;

/**
 * Preference file names and keys: one constant for each meaning, so a value is read under the
 * name it was written with.
 */
public final class PrefKeys {
    /** The app's main preference file (signed-in user, feed cache, settings). */
    public static final String PREF_NAME = "norvirex_prefs";
    /** A file that signing out does not clear. */
    public static final String PERSISTENT_PREFS = "norvirex_persistent_prefs";
    /** The profile photo waiting for upload. */
    public static final String PREF_PROFILE = "norvirex_profile_prefs";
    /** The camera capture path. */
    public static final String PREF_NAME_CAMERA = "norvirex_camera_prefs";

    public static final String KEY_USER_SESSION = "key_user_session";
    public static final String KEY_PENDING_PROFILE_PHOTO = "key_pending_profile_photo";
    public static final String KEY_CAPTURED_IMAGE_PATH = "key_captured_image_path";
    /** The user rated the app. */
    public static final String KEY_RATED = "key_rated";
    /** When the user chose "later" on the rate-us prompt (millis). */
    public static final String KEY_RATE_LATER_TIME = "key_rate_later_time";
    /** Whether the rate-us prompt may show. */
    public static final String KEY_SHOW_RATE_US = "key_show_rate_us";
    public static final String KEY_SHOW_INSIGHTS_INTRO = "key_show_insights_intro";
    /** Prefix of the per-tournament "rounds added" flag; the tournament id follows. */
    public static final String KEY_ROUNDS_ADDED_PREFIX = "key_rounds_added_";
    /** Prefix of the per-tournament "groups added" flag; the tournament id follows. */
    public static final String KEY_GROUPS_ADDED_PREFIX = "key_groups_added_";

    private PrefKeys() {
    }
}
