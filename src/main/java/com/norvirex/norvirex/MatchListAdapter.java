/*
 * Builds each match row's text from the item's two team names joined by " vs ", and hands it to
 * the holder with txt_name's id; with showResult the match result is added on a second line.
 */
package com.norvirex.norvirex;

import android.content.Context;

import com.a.a.a.a.b_2;
import com.a.a.a.a.d_2;
import com.norvirex.norvirex.model.MultipleMatchItem;
import com.norvirex.rskCricket.R;

import java.util.ArrayList;

/** Match rows: "team A vs team B", and with showResult the result below. */
public class MatchListAdapter extends b_2<MultipleMatchItem, d_2> {
    private final boolean showResult;

    public MatchListAdapter(Context context, ArrayList<MultipleMatchItem> matches, boolean showResult) {
        super(R.layout.raw_match, matches);
        this.showResult = showResult;
    }

    @Override
    protected void a(d_2 holder, MultipleMatchItem item) {
        String text = item.getTeamA() + " vs " + item.getTeamB();
        // For teams Lions and Hawks with result "Lions won", showResult gives two lines: "Lions vs
        // Hawks", then "Lions won".
        holder.a(R.id.txt_name, showResult ? text + "\n" + item.getMatchResult() : text);
    }
}
