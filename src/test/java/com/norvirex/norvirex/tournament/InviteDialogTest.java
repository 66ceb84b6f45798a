/*
 * Shows the invitee count dialog fragment twice on a plain BaseActivity, once with a count of
 * twelve and once with zero. It checks that the title, count, detail and info texts switch between
 * the two wordings and that done and close each dismiss it. The helper passes the count and
 * campaign name as arguments and returns the dialog Robolectric recorded last.
 */
package com.norvirex.norvirex.tournament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.norvirex.norvirex.BaseActivity;
import com.norvirex.rskCricket.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InviteDialogTest {

    private Dialog show(BaseActivity activity, int count) {
        InviteeCountFragment dialog = InviteeCountFragment.newInstance();
        Bundle args = new Bundle();
        args.putInt("extra_count_invite", count);
        args.putString("campaign_detail", "Monsoon Cup");
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "invitee_count");
        // Showing a DialogFragment commits a fragment transaction that only runs when the main
        // looper idles, and until then the dialog does not exist yet.
        ShadowLooper.idleMainLooper();
        // Returns the most recently shown dialog, so the second call in the test yields the new
        // dialog and not the dismissed first one.
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void countAboveZeroAndZeroShowTheirTextsAndCloseOrDoneDismisses() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

        Dialog invited = show(activity, 12);
        assertTrue(invited.isShowing());
        assertEquals("Awesome!", text(invited, R.id.tvTitle));
        assertEquals("12", text(invited, R.id.tvCount));
        // The campaign name from the arguments is placed inside the detail sentence, after the
        // count.
        assertEquals("12 people joined through your invites to Monsoon Cup.", text(invited, R.id.tvDetail));
        assertEquals("Keep inviting to earn more rewards.", text(invited, R.id.tvInfo));
        // The click runs the looper afterwards, so the dismissal has happened before isShowing is
        // checked.
        Screens.click(invited.findViewById(R.id.btnDone));
        assertFalse(invited.isShowing());

        Dialog none = show(activity, 0);
        assertEquals("Oops!", text(none, R.id.tvTitle));
        assertEquals("0", text(none, R.id.tvCount));
        assertEquals("Nobody has joined through your invites to Monsoon Cup yet.", text(none, R.id.tvDetail));
        assertEquals("Invite your friends to get started.", text(none, R.id.tvInfo));
        Screens.click(none.findViewById(R.id.btnClose));
        assertFalse(none.isShowing());
    }
}
