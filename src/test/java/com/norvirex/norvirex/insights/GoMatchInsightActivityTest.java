/*
 * Robolectric tests for the match insights purchase screen, opened for match 12 with a signed-in
 * user written straight into the app preferences. The seeded backend holds what's-included texts
 * and FAQs in two languages, pricing plans, payment types and gateway settings. Before every test,
 * open waits until the English text and the single English FAQ row are shown. The tests cover the
 * language switch and section folding, passing the what's-included model through a Parcel, both
 * payment types through the buy dialog, and the intro-or-plan choice behind the pro button. The
 * text, rows and rowText helpers can be polled safely before data arrives.
 */
package com.norvirex.norvirex.insights;

import static com.norvirex.norvirex.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.android.util.PreferenceHelper;
import com.norvirex.norvirex.InsightsIntroActivity;
import com.norvirex.norvirex.TestBackend;
import com.norvirex.norvirex.model.WhatsIncludedModel;
import com.norvirex.rskCricket.R;
import com.norvirex.server.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GoMatchInsightActivityTest {
    /**
     * Written with single quotes to fit inside the seed; the preference copy swaps them for double
     * quotes so strict JSON is stored.
     */
    private static final String USER = "{'user_id':7,'name':'Asha','email':'asha@example.com','mobile':'9800000007','access_token':'tok-7'}";
    /**
     * Each language has its own what's-included record and FAQ. English lists two batting lines
     * and Hindi one, which the language test counts. The plan with id 3 is the one a match
     * purchase is expected to record.
     */
    private final BackendServer server = TestBackend.start("{'users':[" + USER + "],"
            + "'whats_included':["
            + "{'language':'en','text_line_1':'Every ball charted','button_1':'Buy match insights','batting':['Wagon wheel','Partnerships'],'bowling':['Maiden overs']},"
            + "{'language':'hn','text_line_1':'हर गेंद का चार्ट','button_1':'खरीदें','batting':['वैगन व्हील'],'bowling':['मेडन ओवर']}],"
            + "'match_insights_faqs':[{'language':'en','question':'What are match insights?','answer':'Charts of one match.'},"
            + "{'language':'hn','question':'मैच इनसाइट्स क्या हैं?','answer':'एक मैच के चार्ट।'}],"
            + "'pricing_plans':[{'plan_id':4,'plan_name':'pro','price':'499'},{'plan_id':3,'plan_name':'match','price':'49'}],"
            + "'payment_types':[{'id':1,'name':'PayTm'},{'id':2,'name':'Razorpay'}],"
            + "'payment_gateway':[{'mid':'MID1','channel_id':'WAP','website':'APPSTAGING','industry_type_id':'Retail','callback_url':'https://cb.example/?order_id=','is_production':0}]}");
    private GoMatchInsightActivityKt activity;

    @Before
    public void open() {
        // Signing in is done by writing the user JSON under the current_user key before the screen
        // is built. Its email later appears in the checkout prefill.
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication(), PrefKeys.PREF_NAME).putString("current_user", USER.replace('\'', '"'));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoMatchInsightActivityKt.class).putExtra("match_id", 12);
        activity = Robolectric.buildActivity(GoMatchInsightActivityKt.class, intent).setup().get();
        // Waiting on both the text and the FAQ count means the what's-included record and the FAQ
        // list have each arrived before any test runs.
        waitFor(() -> text(R.id.tvInfoMatch).equals("Every ball charted") && rows(R.id.recycleFaq) == 1);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void whatsIncludedAndFaqsInEnglishThenHindiAndTheirSectionsFold() {
        assertEquals("Buy match insights", text(R.id.tvBuyMatch));
        assertEquals(2, rows(R.id.recycleBatting));
        assertEquals("What are match insights?", rowText(R.id.recycleFaq, R.id.tvQuestion));

        // One view both shows the other language's label and switches to it. It reads the Hindi
        // label while English is shown, and 'English' after the switch.
        TextView language = activity.findViewById(R.id.action_hindi);
        assertEquals("हिंदी", language.getText().toString());
        language.performClick();
        waitFor(() -> text(R.id.tvInfoMatch).equals("हर गेंद का चार्ट") && rowText(R.id.recycleFaq, R.id.tvQuestion).equals("मैच इनसाइट्स क्या हैं?"));
        assertEquals("English", language.getText().toString());
        assertEquals(1, rows(R.id.recycleBatting));

        // The section header click and the FAQ arrow click each fold one section; the later arrow
        // click unfolds what's-included again.
        activity.findViewById(R.id.layWhatsIncluded).performClick();
        activity.findViewById(R.id.ivArrowFaq).performClick();
        // Lets delayed main-thread work from the clicks run before visibilities are read.
        settle();
        assertEquals(View.GONE, activity.findViewById(R.id.layIncludedData).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycleFaq).getVisibility());
        activity.findViewById(R.id.ivArrow).performClick();
        settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layIncludedData).getVisibility());
    }

    @Test
    public void whatsIncludedCrossesAParcelWithItsButtonLabel() {
        Parcel parcel = Parcel.obtain();
        activity.getWhatsIncluded().writeToParcel(parcel, 0);
        // After writing, the read position sits at the end of the data, so it must go back to 0
        // before reading.
        parcel.setDataPosition(0);
        WhatsIncludedModel copy = WhatsIncludedModel.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The button label must survive the round trip, so writeToParcel and createFromParcel have
        // to handle its field in the same order.
        assertEquals("Buy match insights", copy.getButton1());
        assertEquals("Every ball charted", copy.getTextLine1());
    }

    @Test
    public void payTmAnswersUnpaidSoTheFailureShowsAndTheServerHearsIt() {
        // With payment type 1 the flow ends in the failed status view without further input from
        // the test.
        choosePayment(1);
        waitFor(() -> activity.findViewById(R.id.layoutPaymentStatus).getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, activity.findViewById(R.id.lnrPayment).getVisibility());
        assertEquals("Payment failed", text(R.id.tvTitlePayment));
        assertEquals("The transaction was not completed.", text(R.id.tvMessage));
        // The stored payment carries the intent's match id, plan id 3 from the seed, the unpaid
        // status, and the gateway's reply with its failure status.
        JsonObject payment = server.store().all("insight_payments").get(0);
        assertEquals(12, payment.get("match_id").getAsInt());
        assertEquals(3, payment.get("plan_id").getAsInt());
        assertEquals("unpaid", payment.get("status").getAsString());
        assertEquals("TXN_FAILURE", payment.getAsJsonObject("gateway_response").get("STATUS").getAsString());

        assertEquals("Retry payment", text(R.id.btnAction));
        // Retry returns to the payment choice and hides the status view.
        activity.findViewById(R.id.btnAction).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lnrPayment).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layoutPaymentStatus).getVisibility());
    }

    @Test
    public void razorpayCheckoutOpensWithTheOrder() throws Exception {
        // The merchant's Razorpay key is the app's setting; this test gives one.
        Bundle metaData = new Bundle();
        // The bundle replaces the application's meta-data only for this test, since Robolectric
        // rebuilds the package manager state for each test.
        metaData.putString("com.razorpay.ApiKey", "rzp_test_merchant");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData = metaData;

        choosePayment(2);
        // Polled because the checkout starts asynchronously after the buy flow reaches the server.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent checkout = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.razorpay.CheckoutActivity", checkout.getComponent().getClassName());
        JSONObject options = new JSONObject(checkout.getStringExtra("OPTIONS"));
        // The order id handed to the checkout is the one stored with the payment record. The
        // record stays unpaid because no checkout result comes back in this test.
        assertEquals(server.store().all("insight_payments").get(0).get("order_id").getAsString(), options.getString("order_id"));
        assertEquals("asha@example.com", options.getJSONObject("prefill").getString("email"));
        assertEquals("unpaid", server.store().all("insight_payments").get(0).get("status").getAsString());
    }

    @Test
    public void goProShowsTheIntroWhileItsPreferenceSaysSoThenThePlan() {
        // While the intro preference has not been set to false, the pro button opens the intro
        // screen.
        activity.findViewById(R.id.tvBuyPro).performClick();
        assertEquals(InsightsIntroActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Once the preference is false, the same button goes straight to the plan screen, with
        // extras naming match insights as the source.
        PreferenceHelper.getInstance(activity, PrefKeys.PREF_NAME).putBoolean(PrefKeys.KEY_SHOW_INSIGHTS_INTRO, false);
        activity.findViewById(R.id.tvBuyPro).performClick();
        Intent goPro = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoProActivityKt.class.getName(), goPro.getComponent().getClassName());
        assertEquals("MATCH_INSIGHTS_PRO", goPro.getStringExtra("pro_from_tag"));
        assertEquals("match", goPro.getStringExtra("isCallFrom"));
    }

    /** Buy, then pick the payment type in the options dialog and pay. */
    private void choosePayment(int paymentId) {
        activity.findViewById(R.id.tvBuyMatch).performClick();
        // The options dialog is a fragment tagged fragment_alert that appears after the buy click,
        // so the test polls for it.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("fragment_alert") != null);
        DialogFragment options = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_alert");
        assertNotNull(options.getView());
        ((RadioGroup) options.getView().findViewById(R.id.rgPaymentTypes)).check(paymentId);
        options.getView().findViewById(R.id.btnPositive).performClick();
    }

    private void settle() {
        // idleFor runs the main-looper tasks due within the next second of the paused clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int rows(int listId) {
        RecyclerView list = activity.findViewById(listId);
        // Returns 0 while no adapter is set, so waitFor can poll this before the data arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private String rowText(int listId, int textId) {
        RecyclerView list = activity.findViewById(listId);
        // The list is measured 480 wide with an unbounded height and laid out by hand, so its
        // first row exists and can be read without waiting for a layout pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        // Returns an empty string while the list has no rows, so polling sees a mismatch rather
        // than an exception.
        return list.getChildCount() == 0 ? "" : ((TextView) list.getChildAt(0).findViewById(textId)).getText().toString();
    }
}
