/*
 * Opens the tournament matches screen on an empty test backend and moves to its third page. It
 * then checks that each of the power, super and white-label cards starts the sponsor screen with
 * exactly one extra: that card's product key set to true.
 */
package com.norvirex.norvirex.tournament;

import static com.norvirex.norvirex.tournament.Screens.settle;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.norvirex.norvirex.TestBackend;
import com.norvirex.norvirex.matches.SponsorProActivity;
import com.norvirex.rskCricket.R;
import com.norvirex.server.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PremiumTabTest {
    private final BackendServer server = TestBackend.start("{}");

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void eachCardOpensTheSponsorScreenWithItsProduct() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TournamentMatchesActivity.class).putExtra("tournamentId", 1);
        TournamentMatchesActivity activity = Robolectric.buildActivity(TournamentMatchesActivity.class, intent).setup().get();
        // The premium page is at index 2; its cards exist only once that page is built, hence the
        // wait for the last card.
        activity.viewPager.setCurrentItem(2);
        settle(() -> activity.findViewById(R.id.cardWhite) != null);

        int[] cards = {R.id.cardPower, R.id.cardSuper, R.id.cardWhite};
        String[] products = {"extra_power_promote", "extra_super_sponsor", "extra_white_label"};
        // getNextStartedActivity removes each intent as it returns it, so each pass reads only the
        // intent its own click started.
        for (int i = 0; i < cards.length; i++) {
            Screens.click(activity.findViewById(cards[i]));
            Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(SponsorProActivity.class.getName(), started.getComponent().getClassName());
            // Comparing the whole key set shows no other extra is sent besides the product flag.
            assertEquals(Arrays.asList(products[i]), Arrays.asList(started.getExtras().keySet().toArray()));
            assertEquals(true, started.getBooleanExtra(products[i], false));
        }
    }
}
