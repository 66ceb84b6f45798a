package com.norvirex.norvirex.sync;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.NorviRex;
import com.orhanobut.logger.Logger;

import org.json.JSONException;

import java.io.IOException;

import retrofit2.Response;

/**
 * Sends a match's local scoring to the server in the background; the intent's "bundle" names the
 * match (match_id, teamId_A, teamId_B, current_inning, is_match_end, leave_scoring, access_token).
 */
public class SyncIntentService extends IntentService {

    public SyncIntentService() {
        super("SyncIntentService");
    }

    /** One call with the match's rows and the bundle's values; a failed send leaves the local rows as they are. */
    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle bundle = intent.getBundleExtra("bundle");
        int matchId = bundle.getInt("match_id");
        try {
            JsonObject scoring = JsonParser.parseString(NorviRex.appStorage.getMatchScoring(matchId,
                    bundle.getInt("teamId_A"), bundle.getInt("teamId_B")).toString()).getAsJsonObject();
            scoring.addProperty("match_id", matchId);
            scoring.addProperty("teamId_A", bundle.getInt("teamId_A"));
            scoring.addProperty("teamId_B", bundle.getInt("teamId_B"));
            scoring.addProperty("is_match_end", bundle.getInt("is_match_end"));
            scoring.addProperty("current_inning", bundle.getInt("current_inning"));
            scoring.addProperty("leave_scoring", bundle.getBoolean("leave_scoring"));
            Response<JsonObject> response = NorviRex.authClient.setSyncScoring(AppUtils.getDeviceId(this),
                    bundle.getString("access_token"), scoring).execute();
            Logger.d("sync " + matchId + ": " + response.code());
        } catch (IOException | JSONException e) {
            Logger.d("sync " + matchId + " failed: " + e);
        }
    }
}
