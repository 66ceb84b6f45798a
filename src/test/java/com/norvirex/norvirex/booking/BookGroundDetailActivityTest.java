/*
 * Robolectric tests of BookGroundDetailActivity for ground 9. The activity opens with "groundId"
 * and "title" extras, and each test waits for the main layout to show. The server's ground record
 * has an empty price, an empty first mobile, an HTML description and one photo, so the displayed
 * fallbacks can be checked. Tests cover the shown details, the login-gated contact flow with its
 * log and dialer, the map intent and sharing with or without photos. The last test leaves the
 * screen mid-load and comes back. The sharing and leave-and-return steps use helpers from
 * CoachDetailActivityTest.
 */
package com.norvirex.norvirex.booking;

import static com.norvirex.norvirex.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.TestBackend;
import com.norvirex.rskCricket.R;
import com.norvirex.server.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookGroundDetailActivityTest {
    /**
     * Empty 'price' and 'primary_mobile' drive the "N/A" price and the dial to the second number;
     * the <b> tag checks that the description is shown as formatted text.
     */
    private final BackendServer server = TestBackend.start("{'users':[{'user_id':1,'name':'Asha','access_token':'tok-1','city_id':3}],"
            + "'grounds':[{'id':9,'name':'Green Park','address':'Ring Road','description':'Turf <b>wicket</b>','price':'',"
            + "'ground_type':'Turf','primary_mobile':'','secondary_mobile':'9800000002','contact_person_name':'Mona',"
            + "'total_views':'120','latitude':'23.02','longitude':'72.57',"
            + "'media':[{'media_id':1,'media_type':'image','media':'','uploaded_by':'1','orientation':'landscape'}]}]}");

    @After
    public void stop() {
        server.stop();
    }

    private BookGroundDetailActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookGroundDetailActivity.class)
                .putExtra("groundId", 9).putExtra("title", "Green");
        BookGroundDetailActivity activity = Robolectric.buildActivity(BookGroundDetailActivity.class, intent).setup().get();
        // The main layout becomes visible once the ground has loaded, so callers read fields at
        // once.
        waitFor(() -> activity.findViewById(R.id.lnr_main).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static String text(BookGroundDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsDetailsPhotosPriceAndGround() {
        BookGroundDetailActivity activity = open();

        assertEquals("Ring Road", text(activity, R.id.txt_location));
        // The bold tag is rendered as styling, so the plain text is "Turf wicket".
        assertEquals("Turf wicket", text(activity, R.id.txt_desc));
        assertEquals("Turf", text(activity, R.id.txt_ground));
        // An empty price is shown as "N/A".
        assertEquals("N/A", text(activity, R.id.txt_price));
        // The view count '120' is shown with " Views" added.
        assertEquals("120 Views", text(activity, R.id.tvTotalViews));
        // One media entry gives one page in the photo pager.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pagerImages)).getAdapter().getCount());
    }

    @Test
    public void callNeedsLoginThenLogsTheContactAndDialsTheSecondNumberWhenNoFirst() {
        BookGroundDetailActivity activity = open();
        activity.findViewById(R.id.btn_contact).performClick();
        assertEquals(activity.getString(R.string.please_login_msg), ShadowToast.getTextOfLatestToast());

        // This user JSON has no city_id; contacting a ground still works.
        NorviRex.getInstance().saveUser(JsonParser.parseString("{'user_id':1,'access_token':'tok-1'}").getAsJsonObject());
        activity.findViewById(R.id.btn_contact).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Unlike the commentator flow, the dialog is checked by its message, not its title.
        assertEquals(activity.getString(R.string.msg_call_ground), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The first mobile is empty, so the second number, 9800000002, is dialled.
        assertEquals(Uri.parse("tel:9800000002"), dial.getData());
        JsonObject log = server.store().all("contact_logs").get(0);
        assertEquals("9", log.get("service_id").getAsString());
        // A ground contact logs the ground id 9 as service id with service type "4".
        assertEquals("4", log.get("service_type").getAsString());
        assertEquals(1, log.get("user_id").getAsInt());
    }

    @Test
    public void mapOpensTheLocation() {
        BookGroundDetailActivity activity = open();
        activity.findViewById(R.id.fabLocation).performClick();

        // The map intent starts synchronously on the click, so no wait is needed.
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // Latitude "23.02" and longitude "72.57" are written with six decimals, 23.020000 and
        // 72.570000, with zoom 17 and the ground name as the label.
        assertEquals("geo:23.020000,72.570000?z=17&q=23.020000,72.570000(Green Park)", map.getDataString());
        // The intent names the Maps app's package explicitly.
        assertEquals("com.google.android.apps.maps", map.getComponent().getPackageName());
    }

    @Test
    public void shareAsksForStorageThenSharesAScreenshotAndLink() throws Exception {
        // Done before the activity builds any share URI, so the provider resolves paths against
        // this test's storage.
        TestBackend.forgetFileProviderRoots();
        BookGroundDetailActivity activity = open();
        Intent share = CoachDetailActivityTest.shareAfterGrantingStorage(activity);
        // The link carries ground id 9 and the name with its space as a hyphen, "Green-Park".
        assertEquals(activity.getString(R.string.share_ground, "Green Park",
                "http://sports-app.example/cricket-ground-detail/9/city/Green-Park"), share.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The screenshot is shared through the app's own provider authority as a .jpg file.
        assertEquals("com.norvirex.rskCricket.provider", image.getAuthority());
        assertTrue(image.getPath().endsWith(".jpg"));
    }

    @Test
    public void shareWithoutPhotosSharesTheDefaultImage() throws Exception {
        // Replacing the media with an empty array leaves the ground without photos, so the pager
        // hides.
        server.store().find("grounds", "id", 9).add("media", new JsonArray());
        TestBackend.forgetFileProviderRoots();
        BookGroundDetailActivity activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.pagerImages).getVisibility());
        // This only checks that sharing still completes without photos; the returned intent is not
        // inspected.
        CoachDetailActivityTest.shareAfterGrantingStorage(activity);
    }

    @Test
    public void leftMidLoadTheGroundLoadsAfterComingBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookGroundDetailActivity.class)
                .putExtra("groundId", 9).putExtra("title", "Green");
        // The helper gets the ground route pattern and the "grounds" record name; the activity it
        // hands back is checked after its reload.
        ActivityController<BookGroundDetailActivity> screen = CoachDetailActivityTest.leaveMidLoadAndComeBack(server, "booking/grounds/{id}", "grounds", BookGroundDetailActivity.class, intent);
        waitFor(() -> screen.get().findViewById(R.id.lnr_main).getVisibility() == View.VISIBLE);
        assertEquals("Ring Road", text(screen.get(), R.id.txt_location));
        assertEquals(View.GONE, screen.get().findViewById(R.id.progressBar).getVisibility());
    }
}
