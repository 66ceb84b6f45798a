/*
 * Lists the signed-in scorer's resumable matches and lets a tap resume one. The list is filled
 * once in onCreate from getResumeMatches: each reply row adds its id to matchIds and its label to
 * the list adapter, in the same order. A tap stores the id in selectedMatchId and has
 * MatchResumeHandler check the scoring token. The handler gets this screen as its
 * MatchActionListener, and onMatchAction opens the stored match's scoreboard. Activity and
 * permission results are passed on to the handler.
 */
package com.norvirex.norvirex;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.matches.MatchActionListener;
import com.norvirex.norvirex.matches.MatchResumeHandler;
import com.norvirex.norvirex.model.MultipleMatchItem;
import com.norvirex.norvirex.model.NewsFeed;
import com.norvirex.norvirex.scorecard.ScoreBoardActivity;
import com.norvirex.rskCricket.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in scorer's matches whose scoring can be resumed. A tap checks the scorer's token and
 * resumes through MatchResumeHandler; when scoring is not resumed the match's scoreboard opens.
 */
public class ResumeScoringActivity extends BaseActivity implements MatchActionListener {
    /**
     * The list call is queued under this tag so onDestroy can cancel it, and a cancelled call
     * delivers no callback.
     */
    private static final String TAG_MATCHES = "get_resume_matches";
    /**
     * Kept in list order, so row i of the list view shows the label of matchIds.get(i).
     */
    private final List<Integer> matchIds = new ArrayList<>();
    private MatchResumeHandler matchResumeHandler;
    /**
     * The id of the row tapped last; onMatchAction opens the scoreboard for this id instead of
     * reading its own arguments.
     */
    private int selectedMatchId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_scoring);
        matchResumeHandler = new MatchResumeHandler(this, getLayoutInflater(), this);

        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView listMatches = findViewById(R.id.listResumeMatches);
        listMatches.setAdapter(adapter);
        listMatches.setOnItemClickListener((parent, view, position, id) -> {
            selectedMatchId = matchIds.get(position);
            matchResumeHandler.validateScoringToken(0, selectedMatchId, null, null);
        });

        ApiCallManager.enqueue(TAG_MATCHES, NorviRex.authClient.getResumeMatches(AppUtils.getDeviceId(this),
                NorviRex.getInstance().getAccessToken()), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                if (err != null) {
                    AppUtils.showToast(ResumeScoringActivity.this, err.getMessage(), 1, false);
                    return;
                }
                // data must be a JSON array whose elements carry match_id, team_a_name and
                // team_b_name; the id and the label are added together, so positions stay paired.
                for (JsonElement element : (JsonArray) response.getData()) {
                    JsonObject match = element.getAsJsonObject();
                    matchIds.add(match.get("match_id").getAsInt());
                    adapter.add(match.get("team_a_name").getAsString() + " vs " + match.get("team_b_name").getAsString());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelled before teardown, so a late reply never adds rows to a finished screen.
        ApiCallManager.cancelCall(TAG_MATCHES);
        super.onDestroy();
    }

    /** Scoring is not resumed: the tapped match's scoreboard opens. */
    @Override
    public void onMatchAction(int action, NewsFeed.Match match, MultipleMatchItem multipleMatchItem) {
        // The scoreboard gets the tapped id as "match_id", so it opens for the last row tapped.
        startActivity(new Intent(this, ScoreBoardActivity.class).putExtra("match_id", selectedMatchId));
        AppUtils.applyTransition(this, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the framework's own handling, so MatchResumeHandler sees results of
        // requests made through this screen.
        matchResumeHandler.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission answers go the same way, so the handler can go on with whatever asked for
        // them.
        matchResumeHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
