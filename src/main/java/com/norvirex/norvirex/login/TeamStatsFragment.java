/*
 * Shows a team's stats as text lines and can render them, with a title, into a single bitmap.
 * loadStats sends one request, and its callback writes either the error message or one line per
 * stat into the TextView made in onCreateView. getStatsBitmap draws that same TextView at its
 * current size, so the image shows the last reply displayed.
 */
package com.norvirex.norvirex.login;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.rskCricket.R;

/** The team's stats tab: one "title: value" line per stat. */
public class TeamStatsFragment extends Fragment {
    private TextView tvStats;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_stats, container, false);
        tvStats = view.findViewById(R.id.tvStats);
        return view;
    }

    /** Fetches the team's stats under the filters (comma lists, null for all) and shows them. */
    public void loadStats(String teamId, String tournamentIds, String ballTypes, String matchInnings, String overs) {
        ApiCallManager.enqueue("get_team_stats", NorviRex.authClient.getTeamStats(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken(), teamId, tournamentIds, ballTypes, matchInnings, overs), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                // A reply that arrives after the fragment has left its activity is dropped.
                if (!isAdded()) {
                    return;
                }
                if (err != null) {
                    // The error message replaces the stats text, so old figures do not stay on
                    // screen.
                    tvStats.setText(err.getMessage());
                    return;
                }
                StringBuilder text = new StringBuilder();
                // The data must be an array of objects, each with a title and a value; for
                // example, rows Matches/12 and Won/7 give "Matches: 12", a newline, then "Won: 7".
                for (JsonElement row : (JsonArray) response.getData()) {
                    JsonObject stat = row.getAsJsonObject();
                    text.append(stat.get("title").getAsString()).append(": ").append(stat.get("value").getAsString()).append('\n');
                }
                // trim removes the newline after the last line; an empty array leaves the view
                // blank.
                tvStats.setText(text.toString().trim());
            }
        });
    }

    /** The title above the stats, drawn as one image on white; the view must be laid out. */
    public Bitmap getStatsBitmap(String title) {
        // The title uses the stats' text size. The title band is two line heights tall, and its
        // baseline sits one line height down. For example, a font spacing of 20.4px gives a 41px
        // band with the baseline at 20.4.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(tvStats.getTextSize());
        int titleHeight = Math.round(paint.getFontSpacing() * 2);
        // The size comes from the view's current layout; a view not yet laid out has zero width,
        // and createBitmap throws on a zero size.
        Bitmap bitmap = Bitmap.createBitmap(tvStats.getWidth(), titleHeight + tvStats.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A new ARGB_8888 bitmap starts fully transparent, so the white fill gives the image a
        // solid background.
        canvas.drawColor(Color.WHITE);
        canvas.drawText(title, tvStats.getPaddingLeft(), paint.getFontSpacing(), paint);
        // Moves the origin below the title band, so the view, which draws from 0,0 in its own
        // coordinates, lands beneath the title.
        canvas.translate(0, titleHeight);
        tvStats.draw(canvas);
        return bitmap;
    }
}
