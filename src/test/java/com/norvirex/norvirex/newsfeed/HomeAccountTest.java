/*
 * Exercises the home screen's account actions under Robolectric against a BackendServer holding
 * one user whose profile progress is 40. launch() starts the server on its first call, writes the
 * signed-in user, the PIN flag and the last-seen app version to preferences, then builds
 * NewsFeedActivity; stop() shuts the server after each test. Steps go through drawer menu items,
 * dialogs found with ShadowDialog and started intents, and effects are checked in the backend
 * store through user(), in preferences through prefs(), and in app singletons such as NorviRex.
 * Started activities neither run nor return results by themselves, so tests build them with
 * Robolectric and feed results back with receiveResult.
 */
package com.norvirex.norvirex.newsfeed;

import static com.norvirex.norvirex.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.android.util.PreferenceHelper;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.SplashActivity;
import com.norvirex.norvirex.TestBackend;
import com.norvirex.norvirex.WhatsNewActivity;
import com.norvirex.norvirex.badges.NewBadgeFragment;
import com.norvirex.norvirex.login.SignUpActivity;
import com.norvirex.norvirex.login.VerificationActivity;
import com.norvirex.rskCricket.R;
import com.norvirex.server.BackendServer;
import com.norvirex.server.Reply;
import com.norvirex.squarecamera.stickercamera.app.camera.CameraActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

/** The home screen's account actions (PIN, log out, photo, app version, rate us) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeAccountTest {
    /**
     * The preference copy of the user, single-quoted until launch swaps the quotes. Its photo
     * address contains "default", which the photo test uses to tell when it has been replaced.
     */
    private static final String USER = "{'user_id':7,'name':'Asha','access_token':'tok-7','mobile':'9800000000',"
            + "'country_code':'+91','profile_photo':'http://media.example/default.png'}";
    /**
     * The server copy of the user: the single closing brace becomes ",'progress':40}", so the
     * server holds a progress the preference copy lacks.
     */
    private static final String DATA = "{'users':[" + USER.replace("}", ",'progress':40}") + "]}";

    /**
     * Null until launch() or a test starts it; stop() stops it after every test.
     */
    private BackendServer server;

    @After
    public void stop() {
        server.stop();
    }

    private static PreferenceHelper prefs(String file) {
        return PreferenceHelper.getInstance(RuntimeEnvironment.getApplication(), file);
    }

    /** The signed-in user opens the home screen; appVersion is the version last seen. */
    private ActivityController<NewsFeedActivity> launch(boolean pinSet, String appVersion) {
        // The check keeps one server across repeated launches, so store changes and error routes
        // set in an earlier round stay in force; a test may also start the server itself first, as
        // the version test does to insert a badge.
        if (server == null) {
            server = TestBackend.start(DATA);
        }
        prefs(PrefKeys.PREF_NAME).putString("current_user", USER.replace('\'', '"'));
        prefs(PrefKeys.PREF_NAME).putBoolean("pref_is_set_pin", pinSet);
        prefs(PrefKeys.PREF_NAME).putString("key_app_version", appVersion);
        // setup() takes the activity through create, start and resume; the controller is returned
        // so tests can later pause, resume or restart it.
        return Robolectric.buildActivity(NewsFeedActivity.class).setup();
    }

    /**
     * Reads user 7 live from the server store; tests also change it in place.
     */
    private static JsonObject user(BackendServer server) {
        return server.store().find("users", "user_id", 7);
    }

    /**
     * Runs the drawer item's action as if tapped, without opening the drawer.
     */
    private static void drawerItem(Activity activity, int id) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
    }

    private static Intent nextStarted(Activity activity) {
        // A one-element array because the lambda cannot assign a local; since
        // getNextStartedActivity consumes the intent, the one caught while waiting is returned
        // rather than fetched again.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private static void idle() {
        // Lets dialogs and fragments posted after resume appear before they are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void aPinOfFourDigitsIsSetAndClosesThePanelAShorterOneIsRefused() {
        NewsFeedActivity activity = launch(false, "1.0").get();
        // With no PIN set, the PIN panel shows on opening.
        assertEquals(View.VISIBLE, activity.layPin.getVisibility());
        // "maybe later" closes the first-login panel; the drawer's Set PIN opens it again
        activity.btnMaybeLate.performClick();
        assertEquals(View.GONE, activity.layPin.getVisibility());
        drawerItem(activity, R.id.navSetPin);
        assertEquals(View.VISIBLE, activity.layPin.getVisibility());

        // Three digits are refused with the error toast and the panel stays open.
        activity.pinEditText.setText("123");
        activity.btnSubmit.performClick();
        assertEquals(activity.getString(R.string.error_set_pin_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.layPin.getVisibility());

        activity.pinEditText.setText("2468");
        // Done on the keyboard submits like the button; the panel closes only after the server has
        // stored the PIN, hence the wait.
        activity.pinEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> activity.layPin.getVisibility() == View.GONE);
        assertTrue(activity.drawerNavigationView.getMenu().findItem(R.id.navResetPin).isVisible());
        assertEquals("2468", user(server).get("pin").getAsString());
        assertTrue(prefs(PrefKeys.PREF_NAME).getBoolean("pref_is_set_pin", false));
    }

    @Test
    public void resettingThePinSendsACodeAndOpensVerificationWithIt() {
        NewsFeedActivity activity = launch(true, "1.0").get();
        drawerItem(activity, R.id.navResetPin);
        // Confirms the reset in the dialog that the drawer item opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_txt_yes).performClick();

        Intent verification = nextStarted(activity);
        assertEquals(VerificationActivity.class.getName(), verification.getComponent().getClassName());
        assertTrue(verification.getBooleanExtra("extra_is_reset_flow", false));
        // The code generated by the server is passed on to the verification screen.
        assertEquals(user(server).get("otp").getAsString(), verification.getStringExtra("otp_from_api_response"));
    }

    @Test
    public void loggingOutClearsTheUserWhateverTheServerAnswers() {
        // Logs out twice, first with the server answering normally, then with sign-out failing;
        // the local clean-up is expected to be the same both times.
        for (boolean serverDown : new boolean[]{false, true}) {
            NewsFeedActivity activity = launch(true, "1.0").get();
            // The first round's successful sign-out removed the token from the store, so it is put
            // back before the second round.
            user(server).addProperty("access_token", "tok-7");
            if (serverDown) {
                server.on("POST", "user/sign-out", (req, store) -> Reply.error(500, "down"));
            }
            ContentValues team = new ContentValues();
            team.put("user_id", 7);
            team.put("team_id", 3);
            // A user_team row is seeded so that its removal on logout can be checked.
            NorviRex.appStorage.insertOrUpdate("user_team", new ContentValues[]{team});
            drawerItem(activity, R.id.navLogOut);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            Intent signUp = nextStarted(activity);
            assertEquals(SignUpActivity.class.getName(), signUp.getComponent().getClassName());
            // The flags must equal exactly these two, with no others set.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, signUp.getFlags());
            assertTrue(NorviRex.getInstance().isLoggedOut());
            assertFalse(prefs(PrefKeys.PREF_NAME).getBoolean("pref_is_set_pin", false));
            assertEquals(0, DatabaseUtils.queryNumEntries(
                    RuntimeEnvironment.getApplication().openOrCreateDatabase("norvirex.db", 0, null), "user_team"));
            // The token is gone only when sign-out succeeded; after the 500 it remains.
            assertEquals(serverDown, user(server).has("access_token"));
        }
    }

    @Test
    public void aNewProfilePhotoIsTakenUploadedAndItsAddressKeptAndTheDrawerShowsTheProgress() throws Exception {
        ActivityController<NewsFeedActivity> home = launch(true, "1.0");
        NewsFeedActivity activity = home.get();
        View header = activity.drawerNavigationView.getHeaderView(0);
        // The drawer header shows the server's progress of 40 as "40%".
        waitFor(() -> "40%".equals(((TextView) header.findViewById(R.id.tvPercentage)).getText().toString()));
        // after a profile edit, opening the drawer asks for the progress again
        user(server).addProperty("progress", 70);
        prefs(PrefKeys.PREF_NAME).putBoolean("is_update_profile", true);
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        waitFor(() -> "70%".equals(((TextView) header.findViewById(R.id.tvPercentage)).getText().toString()));

        header.findViewById(R.id.imgVUser).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Tapping the photo asks for permissions with request code 3.
        assertEquals(3, asked.requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, which is PERMISSION_GRANTED for each permission asked.
        activity.onRequestPermissionsResult(3, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        Intent open = nextStarted(activity);
        assertEquals(CameraActivity.class.getName(), open.getComponent().getClassName());

        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, open).setup().get();
        // The camera screen starts an image capture for result as soon as it is set up.
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // the camera app writes the photo where it was asked to
        Files.write(new File(prefs(PrefKeys.PREF_NAME_CAMERA).getString(PrefKeys.KEY_CAPTURED_IMAGE_PATH)).toPath(), new byte[2048]);
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(camera.isFinishing());

        // Pausing and resuming the home screen makes it pick up and upload the pending photo.
        home.pause().resume();
        // Waits for one stored media record and for the current user's photo to no longer be the
        // default address.
        waitFor(() -> server.store().all("media").size() == 1 && !NorviRex.getInstance().getCurrentUser().getProfilePhoto().contains("default"));
        assertEquals(2048, server.store().all("media").get(0).get("size").getAsInt());
        String url = user(server).get("profile_photo").getAsString();
        assertEquals(url, NorviRex.getInstance().getCurrentUser().getProfilePhoto());
        // The new address is kept in the stored current user, and the pending photo key is cleared
        // to empty.
        assertTrue(prefs(PrefKeys.PREF_NAME).getString("current_user").contains(url));
        assertEquals("", prefs(PrefKeys.PREF_PROFILE).getString(PrefKeys.KEY_PENDING_PROFILE_PHOTO));
    }

    @Test
    public void aNewVersionShowsWhatsNewThenTheNewBadgesThenRecordsTheVersion() {
        // Started before launch so the badge can be inserted first; launch then reuses this
        // server.
        server = TestBackend.start(DATA);
        server.store().insert("badges", com.google.gson.JsonParser.parseString(
                "{\"id\":1,\"user_id\":7,\"gamification_id\":3,\"name\":\"Century\"}").getAsJsonObject());
        // Last seen version "0.9" differs from "1.0", so What's New opens for result with request
        // code 2 and no version has yet been sent to the server.
        ActivityController<NewsFeedActivity> home = launch(true, "0.9");
        NewsFeedActivity activity = home.get();
        ShadowActivity.IntentForResult whatsNew = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WhatsNewActivity.class.getName(), whatsNew.intent.getComponent().getClassName());
        assertEquals(2, whatsNew.requestCode);
        assertFalse(user(server).has("app_version"));

        // The home screen is stopped while What's New is in front and restarted after its result
        // arrives.
        home.pause().stop();
        WhatsNewActivity seen = Robolectric.buildActivity(WhatsNewActivity.class, whatsNew.intent).setup().get();
        seen.finish();
        shadowOf(activity).receiveResult(whatsNew.intent, shadowOf(seen).getResultCode(), null);
        home.restart().resume();

        // The version reaches the server only after What's New returns; the has() check avoids
        // reading a missing field.
        waitFor(() -> "1.0".equals(user(server).has("app_version") ? user(server).get("app_version").getAsString() : null));
        waitFor(() -> server.store().find("badges", "id", 1).has("is_viewed"));
        idle();
        NewBadgeFragment badges = (NewBadgeFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_alert");
        ArrayList<?> shown = badges.getArguments().getParcelableArrayList("badges_list");
        assertEquals(1, shown.size());
        // Exactly one NewBadgeFragment, holding the single badge, so the restart does not add a
        // second.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof NewBadgeFragment).count());
    }

    /** A launch of the app: the launcher, which opens the home screen. */
    private static void launchApp() {
        // Each call builds the splash screen once and so counts as one app launch.
        Robolectric.buildActivity(SplashActivity.class).setup();
    }

    @Test
    public void theRateUsPromptShowsFromTheSixthLaunchAgainAWeekAfterLaterAndNeverAfterRateNow() {
        // Five launches, then the home screen: no prompt yet.
        for (int launch = 1; launch <= 5; launch++) {
            launchApp();
        }
        ActivityController<NewsFeedActivity> home = launch(true, "1.0");
        idle();
        assertEquals(0, ShadowDialog.getShownDialogs().size());

        // The sixth launch followed by a resume brings up the rate prompt.
        launchApp();
        home.pause().resume();
        idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(home.get().getString(R.string.rateus_title), ((TextView) prompt.findViewById(R.id.tvDialogTitle)).getText().toString());

        // "later": not on this resume nor the next launch, again once a week has passed
        prompt.findViewById(R.id.btnNegative).performClick();
        home.pause().resume();
        launchApp();
        home.pause().resume();
        idle();
        // After "later", neither the resume nor the next launch shows it again, so one dialog has
        // been shown in total.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // 8 × 24 × 3600 × 1000 = 691,200,000 ms, eight days back, more than the week after which
        // the prompt returns; the L keeps the product in long arithmetic.
        prefs(PrefKeys.PREF_NAME).putLong(PrefKeys.KEY_RATE_LATER_TIME, System.currentTimeMillis() - 8 * 24 * 3600 * 1000L);
        launchApp();
        home.pause().resume();
        idle();
        assertEquals(2, ShadowDialog.getShownDialogs().size());

        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        // Rate now opens an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(home.get()).getNextStartedActivity().getAction());
        launchApp();
        home.pause().resume();
        idle();
        // After rate now, a further launch shows no prompt, so the count stays at two.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }
}
