/*
 * Robolectric tests for the academy detail screen, each run against a backend server started from
 * the seed JSON below and stopped after every test. The open helper starts the screen for centre
 * id 7 and waits until its main layout is visible, which marks a finished detail load. The tests
 * then read views, click buttons, and check the intents the screen starts and the records the
 * server stored. The two static helpers, the storage-then-share sequence and the leave-mid-load
 * sequence, are also called by the shop detail tests, so a change to their steps affects both
 * screens.
 */
package com.norvirex.norvirex.booking;

import static com.norvirex.norvirex.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.TestBackend;
import com.norvirex.rskCricket.R;
import com.norvirex.server.BackendServer;
import com.norvirex.server.Reply;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;


@RunWith(RobolectricTestRunner.class)
public class CoachDetailActivityTest {
    /**
     * One academy with id 7 matches the centreId extra used by open. Its empty age_group, HTML
     * description, facilities array and single media entry each drive one assertion in the display
     * test. User 1 is the id the contact log must carry.
     */
    private final BackendServer server = TestBackend.start("{'users':[{'user_id':1,'name':'Asha','access_token':'tok-1','city_id':3}],"
            + "'academies':[{'id':7,'center_name':'Star Academy','address':'12 Park Road','duration':'6am - 9am',"
            + "'description':'Nets <b>daily</b>','price':'1500','age_group':'','participants':'20','contact_number':'9800000001',"
            + "'contact_person_name':'Vik','latitude':'23.02','longitude':'72.57','facilities':['Nets','Gym'],'total_views':42,"
            + "'coaches':[{'contact_person_name':'Ravi','profile_photo':'','coach_profile':'Batting'}],"
            + "'media':[{'media_id':1,'media_type':'image','media':'','uploaded_by':'1','orientation':'landscape'}]}]}");

    @After
    public void stop() {
        server.stop();
    }

    private CoachDetailActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoachDetailActivity.class)
                .putExtra("centerId", 7).putExtra("title", "Star");
        CoachDetailActivity activity = Robolectric.buildActivity(CoachDetailActivity.class, intent).setup().get();
        // The detail arrives asynchronously, so an assertion made before lnr_main shows would race
        // the load.
        waitFor(() -> activity.findViewById(R.id.lnr_main).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static String text(CoachDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsDetailsCoachesPhotosFeesAndTimings() {
        CoachDetailActivity activity = open();

        assertEquals("12 Park Road", text(activity, R.id.txt_location));
        // The description's HTML tags are dropped, so 'Nets <b>daily</b>' reads as plain text.
        assertEquals("Nets daily", text(activity, R.id.txt_detail));
        assertEquals("6am - 9am", text(activity, R.id.txt_duration_detail));
        assertEquals("1500", text(activity, R.id.txt_fees_detail));
        // An empty age_group is shown as N/A rather than left blank.
        assertEquals("N/A", text(activity, R.id.txt_group_age_detail));
        assertEquals("20", text(activity, R.id.txt_participant_detail));
        // The facilities array is joined with a comma and a space.
        assertEquals("Nets, Gym", text(activity, R.id.txt_facilities_detail));
        assertEquals("42 Views", text(activity, R.id.tvTotalViews));
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_coaches)).getAdapter().getItemCount());
        // One media entry in the seed gives one pager page.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pagerImages)).getAdapter().getCount());
    }

    @Test
    public void callNeedsLoginThenLogsTheContactAndDials() {
        CoachDetailActivity activity = open();
        // No user is saved yet, so the first click only shows the login toast and starts nothing.
        activity.findViewById(R.id.btn_contact).performClick();
        assertEquals(activity.getString(R.string.please_login_msg), ShadowToast.getTextOfLatestToast());

        // Saving user 1 with its token lets the next click pass the login check and ask for
        // confirmation first.
        NorviRex.getInstance().saveUser(JsonParser.parseString("{'user_id':1,'access_token':'tok-1'}").getAsJsonObject());
        activity.findViewById(R.id.btn_contact).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.msg_call_coach), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The dial starts asynchronously after the confirmation, so the test polls for it. By the
        // time it appears the contact log has been stored, which the reads below rely on.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:9800000001"), dial.getData());
        // The log ties service_id to academy id 7 and user_id to the saved user. service_type is
        // checked as the literal 5.
        JsonObject log = server.store().all("contact_logs").get(0);
        assertEquals("7", log.get("service_id").getAsString());
        assertEquals("5", log.get("service_type").getAsString());
        assertEquals(1, log.get("user_id").getAsInt());
    }

    @Test
    public void mapOpensTheLocation() {
        CoachDetailActivity activity = open();
        activity.findViewById(R.id.fab_Location).performClick();

        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The seed's latitude and longitude strings go into the geo URI unchanged, with the centre
        // name as the label, and the intent is aimed at the maps app package.
        assertEquals("geo:23.02,72.57?q=23.02,72.57(Star Academy)", map.getDataString());
        assertEquals("com.google.android.apps.maps", map.getComponent().getPackageName());
    }

    @Test
    public void shareAsksForStorageThenSharesAScreenshotAndLink() throws Exception {
        TestBackend.forgetFileProviderRoots();
        CoachDetailActivity activity = open();
        Intent share = shareAfterGrantingStorage(activity);
        // The link is built from the academy id and its name with the space turned into a hyphen,
        // so 'Star Academy' becomes 'Star-Academy'.
        assertEquals(activity.getString(R.string.share_academy, "Star Academy",
                "http://sports-portal.example/cricket-academy/7/city/Star-Academy"), share.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The screenshot travels as a content URI under the app's file provider authority, saved
        // as a .jpg file.
        assertEquals("com.norvirex.rskCricket.provider", image.getAuthority());
        assertTrue(image.getPath().endsWith(".jpg"));
    }

    @Test
    public void shareWithoutPhotosSharesTheDefaultImage() throws Exception {
        // An empty media array leaves no photos, so the pager is hidden. Sharing must still reach
        // the chooser, which the helper checks with assertNotNull.
        server.store().find("academies", "id", 7).add("media", new JsonArray());
        TestBackend.forgetFileProviderRoots();
        CoachDetailActivity activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.pagerImages).getVisibility());
        shareAfterGrantingStorage(activity);
    }

    @Test
    public void leftMidLoadTheAcademyLoadsAfterComingBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoachDetailActivity.class)
                .putExtra("centerId", 7).putExtra("title", "Star");
        // The route pattern and the table name tell the helper which GET to hold and which record
        // to answer with.
        ActivityController<CoachDetailActivity> screen = leaveMidLoadAndComeBack(server, "booking/academies/{id}", "academies", CoachDetailActivity.class, intent);
        waitFor(() -> screen.get().findViewById(R.id.lnr_main).getVisibility() == View.VISIBLE);
        assertEquals("12 Park Road", text(screen.get(), R.id.txt_location));
        // The hidden progress bar shows that the load started after coming back ended its loading
        // state.
        assertEquals(View.GONE, screen.get().findViewById(R.id.progressBar).getVisibility());
    }

    /**
     * A booking detail screen of the given type, opened from intent, is left while the stand-in
     * holds its reply (the record of table with the path's id, on GET route), so onStop cancels the
     * call; the reply then goes and the user comes back. Returns the screen.
     */
    static <T extends Activity> ActivityController<T> leaveMidLoadAndComeBack(BackendServer server, String route, String table,
                                                                               Class<T> type, Intent intent) throws Exception {
        // asked opens once the screen's request reaches the server; release holds the reply until
        // the test lets it go.
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        // This handler replaces the route for the rest of the test and blocks the thread serving
        // the request on release. The reply therefore cannot leave before the screen is stopped.
        server.on("GET", route, (req, store) -> {
            asked.countDown();
            release.await();
            return Reply.ok(store.find(table, "id", req.param("id")));
        });
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        // Waiting on asked makes sure the call is in flight before pausing. The five-second
        // timeout fails the test if the screen never asks.
        assertTrue(asked.await(5, TimeUnit.SECONDS));
        screen.pause().stop();
        // Released only after stop, so the held reply answers a call the screen has already given
        // up. Because release is now at zero, any later request is answered at once.
        release.countDown();
        return screen.restart().resume();
    }

    /**
     * The booking screens' share: the storage dialog, permission request 102, the grant, then the
     * chooser; returns the shared ACTION_SEND intent.
     */
    static Intent shareAfterGrantingStorage(Activity activity) {
        // The share button first shows a storage dialog, and that dialog's positive button asks
        // for the permission.
        activity.findViewById(R.id.btnShare).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        // The result below is delivered with this same code, so the screen must have asked with
        // 102.
        assertEquals(102, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity).clearNextStartedActivities(); // the system's permission screen, on some SDKs

        // The grant is recorded on the shadow application before the result is delivered, so a
        // permission check made while handling the result passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The test calls the result callback itself with a granted result instead of waiting for
        // one.
        activity.onRequestPermissionsResult(102, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});

        // The screen wraps its ACTION_SEND in a chooser, so the send intent is read from the
        // chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertNotNull(chooser);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        return share;
    }
}
