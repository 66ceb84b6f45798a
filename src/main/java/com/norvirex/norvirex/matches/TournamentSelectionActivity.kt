/*
 * Builds a ListView in code with one row per tournament name and returns the chosen id to the
 * caller.
 */
package com.norvirex.norvirex.matches

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.norvirex.norvirex.BaseActivity
import com.norvirex.norvirex.model.TournamentModel

/** Lists the "tournaments" given and answers the one tapped as "tournament_id". */
class TournamentSelectionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a "tournaments" extra, the non-null assertion throws and the screen does not
        // open.
        val tournaments = intent.getParcelableArrayListExtra<TournamentModel>("tournaments")!!
        val list = ListView(this)
        // Row labels keep the list's order, so a tapped position indexes the same tournament.
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, tournaments.map { it.name })
        list.setOnItemClickListener { _, _, position, _ ->
            setResult(Activity.RESULT_OK, Intent().putExtra("tournament_id", tournaments[position].tournamentId))
            // Finishing right after setResult delivers the chosen id; leaving with Back instead
            // keeps the default canceled result.
            finish()
        }
        setContentView(list)
    }
}
