/*
 * Robolectric tests for the shop detail screen against a backend server seeded with shop 4 and
 * stopped after each test. start only launches the screen with the shop id extra; open also waits
 * for the main layout to become visible, which marks a finished load. The tests check the rendered
 * fields, that the call buttons dial without a login, the map and share intents, a reply without
 * data, and a reload after the screen was left mid-load. The share and leave-and-return helpers
 * are reused from the academy tests.
 */
package com.norvirex.norvirex.booking;

import static com.norvirex.norvirex.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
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

@RunWith(RobolectricTestRunner.class)
public class CricketShopDetailActivityTest {
    /**
     * The empty secondary_mobile is what hides the second contact card, and the primary and
     * landline numbers are the ones the call test dials. total_views is a string here, unlike the
     * academy seed.
     */
    private final BackendServer server = TestBackend.start("{'shops':[{'id':4,'shop_name':'Bat Hub','city_name':'New Town',"
            + "'address':'3 Mall Street','primary_mobile':'9800000003','secondary_mobile':'','land_line_no':'0791234567',"
            + "'description':'<p>Bats and balls</p>','total_views':'15','latitude':'23.02','longitude':'72.57',"
            + "'media':[{'media_id':1,'media_type':'image','media':'','uploaded_by':'1','orientation':'landscape'}]}]}");

    @After
    public void stop() {
        server.stop();
    }

    private CricketShopDetailActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CricketShopDetailActivity.class)
                .putExtra("activity_title", "Bat").putExtra("extra_shop_id", 4);
        return Robolectric.buildActivity(CricketShopDetailActivity.class, intent).setup().get();
    }

    private CricketShopDetailActivity open() {
        CricketShopDetailActivity activity = start();
        waitFor(() -> activity.findViewById(R.id.lnr_main).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static String text(CricketShopDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsDetailsPhotosAndTheGivenNumbers() {
        CricketShopDetailActivity activity = open();

        assertEquals("Bat Hub", text(activity, R.id.txt_name));
        assertEquals("3 Mall Street", text(activity, R.id.txt_location));
        assertEquals("15 Views", text(activity, R.id.tvTotalViews));
        // The HTML description goes to a web view, so only its visibility is checked, not its
        // text.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.webDesc).getVisibility());
        assertEquals("9800000003", text(activity, R.id.tvContactPrimary));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cardPrimary).getVisibility());
        // The secondary card is hidden because its number is empty.
        assertEquals(View.GONE, activity.findViewById(R.id.cardSecondary).getVisibility());
        assertEquals("0791234567", text(activity, R.id.tvContactLandLine));
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pagerImages)).getAdapter().getCount());
    }

    @Test
    public void callButtonsDialTheirNumbersWithoutLogin() {
        CricketShopDetailActivity activity = open();
        activity.findViewById(R.id.btnCallPrimary).performClick();
        // Unlike the academy screen, no saved user or confirmation dialog stands before the dial,
        // so the intent is read at once without polling.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:9800000003"), dial.getData());

        activity.findViewById(R.id.btnCallLandLine).performClick();
        assertEquals(Uri.parse("tel:0791234567"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void mapOpensTheLocation() {
        CricketShopDetailActivity activity = open();
        activity.findViewById(R.id.fabLocation).performClick();

        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // Here the coordinates are printed with six decimals and a zoom of 17 is added, so '23.02'
        // becomes '23.020000'. The academy screen keeps the seed strings as they are.
        assertEquals("geo:23.020000,72.570000?z=17&q=23.020000,72.570000(Bat Hub)", map.getDataString());
        assertEquals("com.google.android.apps.maps", map.getComponent().getPackageName());
    }

    @Test
    public void shareAsksForStorageThenSharesAScreenshotAndLink() throws Exception {
        TestBackend.forgetFileProviderRoots();
        CricketShopDetailActivity activity = open();
        Intent share = CoachDetailActivityTest.shareAfterGrantingStorage(activity);
        // The link uses the shop id, the city name and the shop name, each with spaces turned into
        // hyphens: 'New Town' gives 'New-Town' and 'Bat Hub' gives 'Bat-Hub'.
        assertEquals(activity.getString(R.string.share_shop, "Bat Hub",
                "http://sportshop.example/cricket-shop-detail/4/New-Town/Bat-Hub"), share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("com.norvirex.rskCricket.provider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }

    @Test
    public void replyWithoutDataShowsThatThereIsNoShopDetail() {
        // The route is replaced by a reply carrying only status true and no shop record. The main
        // layout still shows, so open returns, and the empty view then carries the no-detail
        // message.
        server.on("GET", "booking/shops/{id}", (req, store) -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("status", true);
            return reply;
        });
        CricketShopDetailActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewEmpty).getVisibility());
        assertEquals(activity.getString(R.string.error_no_shop_detail), text(activity, R.id.tvTitle));
    }

    @Test
    public void shareWithoutPhotosSharesTheDefaultImage() throws Exception {
        // An empty media array hides the pager, and the share must still reach the chooser.
        server.store().find("shops", "id", 4).add("media", new JsonArray());
        TestBackend.forgetFileProviderRoots();
        CricketShopDetailActivity activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.pagerImages).getVisibility());
        CoachDetailActivityTest.shareAfterGrantingStorage(activity);
    }

    @Test
    public void leftMidLoadTheShopLoadsAfterComingBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CricketShopDetailActivity.class)
                .putExtra("activity_title", "Bat").putExtra("extra_shop_id", 4);
        ActivityController<CricketShopDetailActivity> screen = CoachDetailActivityTest.leaveMidLoadAndComeBack(server, "booking/shops/{id}", "shops", CricketShopDetailActivity.class, intent);
        waitFor(() -> screen.get().findViewById(R.id.lnr_main).getVisibility() == View.VISIBLE);
        assertEquals("Bat Hub", text(screen.get(), R.id.txt_name));
        // A hidden progress bar after the return shows that the later load ended its loading
        // state.
        assertEquals(View.GONE, screen.get().findViewById(R.id.progressBar).getVisibility());
    }
}
