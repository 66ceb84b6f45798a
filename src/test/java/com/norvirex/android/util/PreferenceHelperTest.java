/*
 * Checks PreferenceHelper under Robolectric: reads of absent keys return an empty string, zero or
 * the supplied default, and values written through getEditor, singly or chained, are read back
 * through getInstance under the same preference name, for two different names.
 */
package com.norvirex.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void missingKeysReadAsTheirDefaults() {
        PreferenceHelper prefs = PreferenceHelper.getInstance(context, PrefKeys.PREF_NAME);
        assertEquals("", prefs.getString("missing"));
        assertEquals(0, prefs.getInteger("missing"));
        // The true default comes back, showing the key is absent rather than stored as false.
        assertTrue(prefs.getBoolean(PrefKeys.KEY_SHOW_INSIGHTS_INTRO, true));
        assertEquals(42L, prefs.getLong(PrefKeys.KEY_RATE_LATER_TIME, 42L));
    }

    @Test
    public void editorWritesAreReadBackUnderTheSameName() {
        PreferenceHelper.getEditor(context, PrefKeys.PREF_NAME_CAMERA).put(PrefKeys.KEY_CAPTURED_IMAGE_PATH, "/tmp/a.jpg");
        // Three puts chained on one editor; each must be stored, as all three are asserted below.
        PreferenceHelper.getEditor(context, PrefKeys.PREF_NAME).put(PrefKeys.KEY_RATED, true)
                .put(PrefKeys.KEY_RATE_LATER_TIME, 1234L).put(PrefKeys.KEY_SHOW_RATE_US, false);

        assertEquals("/tmp/a.jpg", PreferenceHelper.getInstance(context, PrefKeys.PREF_NAME_CAMERA).getString(PrefKeys.KEY_CAPTURED_IMAGE_PATH));
        PreferenceHelper prefs = PreferenceHelper.getInstance(context, PrefKeys.PREF_NAME);
        assertTrue(prefs.getBoolean(PrefKeys.KEY_RATED, false));
        assertEquals(1234L, prefs.getLong(PrefKeys.KEY_RATE_LATER_TIME, 0));
        assertFalse(prefs.getBoolean(PrefKeys.KEY_SHOW_RATE_US, true));
    }
}
