/*
 * Binds three tournament records into the tournament list adapter inside a plain activity. It
 * checks each card's status text, chip colour, premium badge and hidden follow button, plus the
 * first card's name, formatted date range and city. Records are built from JSON through the
 * model's JSONObject constructor. The list is given a fixed height of 3000 pixels so all three
 * cards are laid out as children at once.
 */
package com.norvirex.norvirex.tournament;

import static com.norvirex.norvirex.tournament.Screens.settle;
import static org.junit.Assert.assertEquals;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvirex.norvirex.BaseActivity;
import com.norvirex.norvirex.model.TournamentModel;
import com.norvirex.rskCricket.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TournamentCardTest {

    private static TournamentModel tournament(String json) throws Exception {
        // Single quotes are turned into double quotes so the fixtures need no escaping; a value
        // with an apostrophe in it would therefore break the JSON.
        return new TournamentModel(new JSONObject(json.replace('\'', '"')));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void cardShowsStatusChipByTypeDatesAndPremiumBadge() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        List<TournamentModel> found = new ArrayList<>();
        // The records differ in type (1, 2, 3), dates and category, and only this first one has
        // category PREMIUM, matching the single visible badge expected below.
        found.add(tournament("{'tournament_id':1,'name':'Monsoon Cup','category_name':'PREMIUM','type':1,'city_name':'Pune',"
                + "'from_date':'2026-01-05T10:00:00','to_date':'2026-01-12T18:00:00'}"));
        found.add(tournament("{'tournament_id':1,'name':'Winter League','category_name':'OPEN','type':2,'city_name':'Delhi',"
                + "'from_date':'2026-12-01T09:00:00','to_date':'2026-12-20T18:00:00'}"));
        found.add(tournament("{'tournament_id':1,'name':'Summer Bash','category_name':'','type':3,'city_name':'Goa',"
                + "'from_date':'2025-04-02T09:00:00','to_date':'2025-04-09T18:00:00'}"));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new TournamentListAdapter(activity, R.layout.raw_tournament, found));
        // tall enough for all three cards
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3000));
        // Children are laid out on a later frame, so wait until all three exist.
        settle(() -> list.getChildCount() == 3);

        // The arrays are indexed by card position: card 0 expects Ongoing, the red_text chip
        // colour and a visible badge, while cards 1 and 2 expect their own status and colour and
        // no badge.
        String[] status = {"Ongoing", "Upcoming", "Past"};
        int[] chip = {R.color.red_text, R.color.orange_light, R.color.dark_gray};
        int[] badge = {View.VISIBLE, View.GONE, View.GONE};
        for (int i = 0; i < 3; i++) {
            View card = list.getChildAt(i);
            assertEquals(status[i], text(card, R.id.tvMatchType));
            assertEquals(ContextCompat.getColor(activity, chip[i]),
                    ((CardView) card.findViewById(R.id.cvMatchStatus)).getCardBackgroundColor().getDefaultColor());
            assertEquals(badge[i], card.findViewById(R.id.imgPremium).getVisibility());
            // The follow button is expected to be hidden on every card.
            assertEquals(View.GONE, card.findViewById(R.id.btnFollow).getVisibility());
        }
        View first = list.getChildAt(0);
        assertEquals("Monsoon Cup", text(first, R.id.txt_name));
        // Dates appear as a two-digit day, short month name and year with the time of day dropped,
        // and the end date is prefixed with "to".
        assertEquals("05 Jan, 2026", text(first, R.id.txt_from_date));
        assertEquals("to 12 Jan, 2026", text(first, R.id.txt_to_date));
        assertEquals("Pune", text(first, R.id.tvLocation));
    }
}
