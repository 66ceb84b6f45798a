/*
 * Robolectric tests of BookCommentatorFragment, shown in BookingActivity's frame container when
 * the activity opens with "pos" 5. The server holds twelve commentators in city 3, one in city 1
 * and an umpire of another service type. Tests sign a user in by saving user JSON, then open the
 * screen and wait for its progress bar to hide. They then check the first page and its city
 * choice, pull-to-refresh, paging as the list scrolls, and the contact flow with its login check,
 * dialog, log and dialer. They also cover the empty state and its reset, and a load cut short by
 * leaving the screen.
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
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.TestBackend;
import com.norvirex.rskCricket.R;
import com.norvirex.server.BackendServer;
import com.norvirex.server.BookingEndpoints;
import com.norvirex.server.Reply;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BookCommentatorFragmentTest {
    /**
     * A new server per test, since JUnit builds a new instance for each.
     */
    private final BackendServer server = TestBackend.start(data());

    /** Twelve commentators in city 3, one in city 1, and an umpire. */
    private static String data() {
        // The loop gives services 101 to 112, named "Com 1" to "Com 12". For i = 1 the mobile is
        // "98000001" plus "11", so 9800000111.
        StringBuilder services = new StringBuilder();
        for (int i = 1; i <= 12; i++) {
            services.append("{'service_id':").append(100 + i).append(",'service_type':'3','city_id':3,'name':'Com ").append(i)
                    .append("','primary_mobile':'98000001").append(10 + i).append("'},");
        }
        // User 2 has city 0. The trailing comma from the loop is followed by the city-1
        // commentator and the umpire, so the array stays valid.
        return "{'users':[{'user_id':1,'access_token':'tok-1','city_id':3},{'user_id':2,'access_token':'tok-2','city_id':0}],"
                + "'services':[" + services + "{'service_id':201,'service_type':'3','city_id':1,'name':'Cam One','primary_mobile':'9800000201'},"
                + "{'service_id':301,'service_type':'1','city_id':3,'name':'Ump','primary_mobile':'9800000301'}]}";
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void signIn(int userId, int cityId) {
        // Gson's JsonParser.parseString parses leniently, which lets the single-quoted JSON
        // through.
        NorviRex.getInstance().saveUser(JsonParser.parseString("{'user_id':" + userId + ",'access_token':'tok-" + userId
                + "','city_id':" + cityId + "}").getAsJsonObject());
    }

    private BookingActivity open() {
        // "pos" 5 opens BookingActivity on the commentator list that fragment() casts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookingActivity.class).putExtra("pos", 5);
        BookingActivity activity = Robolectric.buildActivity(BookingActivity.class, intent).setup().get();
        // A hidden progress bar marks the first load as done, so callers can read rows at once.
        waitFor(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return activity;
    }

    private static RecyclerView list(BookingActivity activity) {
        return activity.findViewById(R.id.rvMatches);
    }

    private static BookGroundExpandAdapter rows(BookingActivity activity) {
        return (BookGroundExpandAdapter) list(activity).getAdapter();
    }

    private static String firstName(BookingActivity activity) {
        // Name of the first item in the adapter's g() list.
        return rows(activity).g().get(0).getName();
    }

    private static BookCommentatorFragment fragment(BookingActivity activity) {
        return (BookCommentatorFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
    }

    @Test
    public void firstPageIsOfTheUsersCityOrOfCityOneWithoutOne() {
        signIn(1, 3);
        BookingActivity activity = open();
        // The first page holds 10 of the 12 city-3 commentators, starting at Com 1.
        assertEquals(10, rows(activity).getItemCount());
        assertEquals("Com 1", firstName(activity));

        // city 0 is no city: the list falls back to city 1, as for a guest
        signIn(2, 0);
        BookingActivity noCity = open();
        // Only "Cam One" is in city 1, so the fallback page has one row.
        assertEquals(1, rows(noCity).getItemCount());
        assertEquals("Cam One", firstName(noCity));
    }

    @Test
    public void pullToRefreshReloadsTheFirstPage() {
        signIn(1, 3);
        BookingActivity activity = open();
        // Deleting service 101 on the server makes a real reload start at "Com 2".
        server.store().remove("services", server.store().find("services", "service_id", 101));

        // onRefresh is called directly, standing for the swipe gesture.
        fragment(activity).onRefresh();
        waitFor(() -> firstName(activity).equals("Com 2"));
        assertEquals(10, rows(activity).getItemCount());
    }

    @Test
    public void scrollingToTheEndLoadsMorePagesUntilTheLast() {
        signIn(1, 3);
        BookingActivity activity = open();

        // Reaching row 9, the last of the first page, loads the next page: 10 plus the remaining 2
        // makes 12.
        list(activity).scrollToPosition(9);
        waitFor(() -> rows(activity).getItemCount() == 12);
        assertEquals("Com 12", rows(activity).g().get(11).getName());

        // Scrolling to the end after the last page must start no further load. The sleep and the
        // idles give any such call time to land before the count is checked.
        list(activity).scrollToPosition(11);
        ShadowLooper.idleMainLooper();
        SystemClock.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(12, rows(activity).getItemCount());
    }

    @Test
    public void contactNeedsLoginThenLogsTheContactAndDialsAlsoWhenTheLogIsRefused() {
        // No one is signed in, so the guest list of city 1 is shown.
        BookingActivity activity = open();
        assertEquals("Cam One", firstName(activity));
        tapContactOfFirstRow(activity);
        // A guest's tap only shows the login toast.
        assertEquals(activity.getString(R.string.please_login_msg), ShadowToast.getTextOfLatestToast());

        signIn(1, 3);
        tapContactOfFirstRow(activity);
        // A signed-in user gets a confirmation dialog titled with the commentator's name.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.title_call_commentator, "Cam One"), shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The dialer starts only after work on the main looper, so this polls for it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:9800000201"), dial.getData());
        // The logged contact carries the service id 201, its type "3" and the signed-in user 1.
        JsonObject log = server.store().all("contact_logs").get(0);
        assertEquals("201", log.get("service_id").getAsString());
        assertEquals("3", log.get("service_type").getAsString());
        assertEquals(1, log.get("user_id").getAsInt());

        // An expired token: the log is refused, the dialer still opens.
        signIn(9, 3);
        tapContactOfFirstRow(activity);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(Uri.parse("tel:9800000201"), shadowOf(activity).getNextStartedActivity().getData());
        // Still one log: the refused call stored nothing, yet the dialer opened.
        assertEquals(1, server.store().all("contact_logs").size());
    }

    @Test
    public void anEmptyCityShowsTheBlankStateAndItsResetClearsTheFilterAndReloads() {
        // Removing the only city-1 commentator leaves the guest list empty.
        server.store().remove("services", server.store().find("services", "service_id", 201));
        BookingActivity activity = open();
        View blank = activity.findViewById(R.id.viewEmpty);
        assertEquals(View.VISIBLE, blank.getVisibility());
        assertEquals(activity.getString(R.string.error_book_ground), ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        // the last-page call a second after the empty reply, while no list adapter exists
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // A filter is set by hand so the reset has something to clear.
        activity.selectedFilter = "3";
        // The blank state's action button resets the filter and reloads.
        activity.findViewById(R.id.btnAction).performClick();
        waitFor(() -> rows(activity) != null);
        // The filter goes back to "" and its count badge hides.
        assertEquals("", activity.selectedFilter);
        assertEquals(View.GONE, activity.findViewById(R.id.tvFilterCount).getVisibility());
        assertEquals(View.GONE, blank.getVisibility());
        assertEquals(10, rows(activity).getItemCount());
    }

    @Test
    public void leftMidLoadTheListLoadsAfterComingBack() throws Exception {
        // "asked" signals that the request reached the server; "release" holds the reply until the
        // screen has been stopped.
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        server.on("GET", "booking/services", (req, store) -> {
            asked.countDown();
            release.await();
            // The held reply is an error, so only a reload after coming back can fill the list.
            return Reply.error(503, "Too late");
        });
        signIn(1, 3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookingActivity.class).putExtra("pos", 5);
        ActivityController<BookingActivity> screen = Robolectric.buildActivity(BookingActivity.class, intent).setup();
        // Waits until the request is in flight, so the stop below happens mid-load.
        assertTrue(asked.await(5, TimeUnit.SECONDS));
        // The user leaves while the list is on its way: the call is cancelled.
        screen.pause().stop();
        release.countDown();
        // Puts back the server's normal booking routes, so the reload after coming back gets real
        // data.
        BookingEndpoints.register(server); // the stand-in's own routes again
        // Coming back makes the screen load again, since the earlier call was cancelled.
        screen.restart().resume();
        waitFor(() -> rows(screen.get()) != null);
        assertEquals(10, rows(screen.get()).getItemCount());
        assertEquals(View.GONE, screen.get().findViewById(R.id.progressBar).getVisibility());
    }

    /** A tap on the first row's contact button, through the list's touch handling. */
    private static void tapContactOfFirstRow(BookingActivity activity) {
        RecyclerView list = list(activity);
        View row = list.getChildAt(0);
        View button = row.findViewById(R.id.btn_contact);
        // Centre of the contact button in list coordinates: the row's offset plus the button's
        // offset plus half its size.
        float x = row.getLeft() + button.getLeft() + button.getWidth() / 2f;
        float y = row.getTop() + button.getTop() + button.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down then an up 50 ms later at the same point makes a tap through the list's touch
        // handling. The idle then runs the click it posts.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }
}
