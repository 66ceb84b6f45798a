package com.norvirex.norvirex.matches

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.norvirex.norvirex.BaseActivity

/**
 * Picks or adds the teams of a match (extras "displayAddFragment", "MainActivity",
 * "activity_title", "tournament_id"). Opened to add a team, it answers its caller that the
 * teams may have changed ("is_app_update_available").
 */
class MyMatchTeamSelection : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.getBooleanExtra("displayAddFragment", false)) {
            setResult(Activity.RESULT_OK, Intent().putExtra("is_app_update_available", true))
        }
    }
}
