package com.norvirex.norvirex.sync;

import android.app.IntentService;
import android.content.Intent;

/**
 * Sends a match's local scoring to the server in the background; the intent's "bundle" names the
 * match (match_id, teamId_A, teamId_B, current_inning, is_match_end, leave_scoring, access_token).
 */
public class SyncIntentService extends IntentService {

    public SyncIntentService() {
        super("SyncIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
