package com.norvirex.norvirex.tournament

import android.os.Bundle
import com.norvirex.norvirex.BaseActivity

/**
 * The groups of a tournament (int extra "tournament_id").
 */
class TournamentGroupsActivityKt : BaseActivity() {
    private var tournamentId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tournamentId = intent.getIntExtra("tournament_id", 0)
    }
}
