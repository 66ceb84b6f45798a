package com.norvirex.norvirex;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The per-activity hook every screen calls, and the analytics user properties.
 */
public class ActivityHelper {

    private static ActivityHelper instance;

    /** The analytics user properties set so far, by name. */
    final Map<String, String> userProperties = new HashMap<>();

    private ActivityHelper() {
    }

    /** Called by each screen when it starts or resumes; nothing needs setting up per screen. */
    public static void init(Activity activity) {
    }

    public static synchronized ActivityHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ActivityHelper();
        }
        return instance;
    }

    /** Stores an analytics user property (e.g. "City"). */
    public void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }
}
