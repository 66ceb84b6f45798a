/*
 * Robolectric test of the signed-in session kept in the app's preference file. The current user
 * and its access token are read from the JSON stored under "current_user". saveUser replaces that
 * JSON and clearUser empties it, and the app's getters follow each change.
 */
package com.norvirex.norvirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.android.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Test
    public void signedInUserComesFromPreferencesUntilCleared() {
        NorviRex app = (NorviRex) RuntimeEnvironment.getApplication();
        // Blank preferences: nobody is signed in and there is no token.
        assertTrue(app.isLoggedOut());
        assertNull(app.getAccessToken());

        // Written straight into preferences with no call on the app, so the following reads show
        // the getters read what is stored.
        PreferenceHelper.getInstance(app, PrefKeys.PREF_NAME).putString("current_user",
                "{\"user_id\":7,\"name\":\"Asha\",\"access_token\":\"tok-7\",\"city_id\":3}");
        assertEquals(7, app.getCurrentUser().getUserId());
        assertEquals("tok-7", app.getAccessToken());

        // saveUser replaces the whole stored user: name and token both change to user 8's values.
        app.saveUser(JsonParser.parseString("{\"user_id\":8,\"name\":\"Ravi\",\"access_token\":\"tok-8\"}").getAsJsonObject());
        assertEquals("Ravi", app.getCurrentUser().getName());
        assertEquals("tok-8", app.getAccessToken());

        app.clearUser();
        assertTrue(app.isLoggedOut());
        // After clearing, the stored value reads back as an empty string.
        assertEquals("", PreferenceHelper.getInstance(app, PrefKeys.PREF_NAME).getString("current_user"));
    }
}
