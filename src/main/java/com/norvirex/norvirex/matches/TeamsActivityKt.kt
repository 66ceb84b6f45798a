/*
 * Hosts two tabs, own teams and opponent teams, each backed by a MyTeamsFragment in a ViewPager
 * kept in step with a TabLayout. Each tab's fragment is fetched from the pager adapter the first
 * time the tab is shown and told to load teams: false for own teams, true for opponents. Creating
 * a team fetches the scorer's tournaments when the network is available. A non-empty list opens
 * TournamentSelectionActivity, and the chosen id returns through onActivityResult into
 * MyMatchTeamSelection. Being offline, an error, an empty list or bad JSON all open team selection
 * with no tournament.
 */
package com.norvirex.norvirex.matches

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.norvirex.android.util.AppUtils
import com.norvirex.android.view.Button
import com.norvirex.norvirex.AppIds
import com.norvirex.norvirex.BaseActivity
import com.norvirex.norvirex.NorviRex
import com.norvirex.norvirex.api.ApiCallManager
import com.norvirex.norvirex.api.CallbackAdapter
import com.norvirex.norvirex.api.response.BaseResponse
import com.norvirex.norvirex.api.response.ErrorResponse
import com.norvirex.norvirex.model.TournamentModel
import com.norvirex.norvirex.tournament.TeamsPagerAdapter
import com.norvirex.rskCricket.R
import org.json.JSONArray
import org.json.JSONException
import java.util.ArrayList

class TeamsActivityKt : BaseActivity(), TabLayout.OnTabSelectedListener {

    /**
     * Created in setupTabs; showTabContent dereferences it with !!, so it must not run before
     * setupTabs.
     */
    private var pagerAdapter: TeamsPagerAdapter? = null
    /**
     * A cached fragment reference; null means its teams have not been loaded yet.
     */
    private var myTeamsFragment: MyTeamsFragment? = null

    private var opponentTeamsFragment: MyTeamsFragment? = null
    /**
     * Holds the id returned by tournament selection, or 0 when that extra is missing.
     */
    private var tournamentId: Int = 0
    /**
     * The two request codes tell apart the results handled in onActivityResult.
     */
    private val updateRequestCode = 1
    private val tournamentRequestCode=3
    private var firstLaunch = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_team_selection)
        val toolbar = findViewById<Toolbar>(AppIds.ViewIds.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setElevation(0f)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.title_teams)
        setupTabs()

    }

    private fun setupTabs() {
        findViewById<View>(AppIds.ViewIds.layoutNoInternet).setVisibility(View.GONE)
        val tabLayout:TabLayout = findViewById(AppIds.ViewIds.tabLayout)
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.fr_my_teams)))
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.title_opponent)))
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL)
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // Pages are added in tab order, so index 0 is own teams and index 1 is opponents.
        pagerAdapter = TeamsPagerAdapter(supportFragmentManager, tabLayout.getTabCount())
        pagerAdapter!!.pages.add(MyTeamsFragment())
        pagerAdapter!!.pages.add(MyTeamsFragment())
        val viewPager:ViewPager = findViewById(AppIds.ViewIds.pager)

        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        viewPager.setAdapter(pagerAdapter)

        tabLayout.addOnTabSelectedListener(this)

        // The tab listener is added after the first tab is already selected, so it does not fire
        // for tab 0; this delayed call shows tab 0 after 500 ms instead.
        Handler().postDelayed(
        {
            showTabContent(0)
        },500)

        val btnCreateTeam=findViewById<Button>(AppIds.ViewIds.btnCreateTeam)
        btnCreateTeam.visibility=View.VISIBLE
        val viewPagerTeams:ViewPager = findViewById(AppIds.ViewIds.pager)
        // A 50 dp bottom padding keeps the pager's content clear of the create button. The
        // opponents tab removes both the button and the padding.
        viewPagerTeams.setPadding(0,0,0, AppUtils.dpToPx(this@TeamsActivityKt, 50))
        btnCreateTeam.setOnClickListener {
            createTeam()
        }
    }

    /**
     * Being online only decides whether tournaments are fetched first; offline goes straight to
     * team selection with -1.
     */
    fun createTeam() {
        if (AppUtils.isNetworkAvailable(this@TeamsActivityKt))
            loadTournaments()
        else
            openTeamSelection(-1)
    }
    private fun openTeamSelection(tournamentId:Int) {
        val intent = Intent(this, MyMatchTeamSelection::class.java)
        intent.putExtra("displayAddFragment", true)
        intent.putExtra("MainActivity", true)
        intent.putExtra("activity_title", getString(R.string.title_teams))
        // Only a positive id is added, so both -1 and 0 open team selection with no tournament.
        if (tournamentId>0)
            intent.putExtra("tournament_id", tournamentId)
        startActivityForResult(intent, updateRequestCode)
        AppUtils.applyTransition(this@TeamsActivityKt, true)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_bedge_info, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Both handled items still fall through to super.onOptionsItemSelected, whose result is
        // returned.
        if (item!!.itemId == android.R.id.home) {

            finish()

        } else if (item.itemId == R.id.action_info) {
            showInfoDialog()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showInfoDialog() {
        val listenerNoOp = DialogInterface.OnClickListener { _, _ ->
            //no need to do anything here because user just accept message and close dialog
        }
        AppUtils.showAlertDialog(this@TeamsActivityKt, getString(R.string.title_teams), getString(R.string.info_teams), getString(R.string.btn_ok), "", listenerNoOp, true)
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        val viewPager:ViewPager = findViewById(AppIds.ViewIds.pager)
        // The pager is moved first and the tab content is set up after it, using the same
        // position.
        viewPager.setCurrentItem(tab!!.getPosition())
        showTabContent(tab.getPosition())
    }

    /**
     * Each tab's fragment is fetched and loaded while its field is null. If getFragment returns null, the
     * field stays null and the next call tries again.
     */
    private fun showTabContent(position: Int) {
        // Position 0 shows the create button with 50 dp padding; position 1 hides it and clears
        // the padding. Any other position does nothing.
        when (position) {
            0 -> {
                if (myTeamsFragment == null) {
                    // The nullable cast lets a missing fragment leave the field null, so the load
                    // is tried again on the next call.
                    myTeamsFragment = pagerAdapter!!.getFragment(position) as MyTeamsFragment?
                    myTeamsFragment?.loadTeams(false)
                }
                val btnCreateTeam=findViewById<Button>(AppIds.ViewIds.btnCreateTeam)
                btnCreateTeam.visibility=View.VISIBLE
                val viewPager:ViewPager = findViewById(AppIds.ViewIds.pager)
                viewPager.setPadding(0,0,0, AppUtils.dpToPx(this@TeamsActivityKt, 50))

            }

            1 -> {
                if (opponentTeamsFragment == null) {
                    opponentTeamsFragment = pagerAdapter!!.getFragment(position) as MyTeamsFragment?
                    opponentTeamsFragment?.loadTeams(true)
                }
                val btnCreateTeam=findViewById<Button>(AppIds.ViewIds.btnCreateTeam)
                btnCreateTeam.visibility=View.GONE
                val viewPager:ViewPager = findViewById(AppIds.ViewIds.pager)
                viewPager.setPadding(0,0,0,0)

            }

        }

    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    private fun loadTournaments() {
        val dialog = AppUtils.showProgress(this@TeamsActivityKt, true)
        ApiCallManager.enqueue("get-tournaments-by-scorer", NorviRex.authClient.getTournamentByScorer(AppUtils.getDeviceId(this@TeamsActivityKt), NorviRex.getInstance().accessToken), object : CallbackAdapter() {
            override fun onApiResponse(error: ErrorResponse?, baseResponse: BaseResponse?) {
                // The progress dialog is hidden first, before any branch, so it closes on every
                // response path.
                AppUtils.hideProgress(dialog)
                if (error != null) {
                    com.orhanobut.logger.Logger.d("err $error")
                    openTeamSelection(-1)
                } else {
                    try {
                        // If baseResponse or its data is null, the string "null" is parsed. That
                        // throws JSONException, which the catch below turns into team selection
                        // with -1.
                        val jsonArray = JSONArray(baseResponse?.getData().toString())
                        val tournamentsList = ArrayList<TournamentModel>()

                        // Each element must be a JSON object; otherwise getJSONObject throws
                        // JSONException, which is handled below.
                        for (i in 0 until jsonArray.length()) {
                            val tournament = TournamentModel(jsonArray.getJSONObject(i))
                            tournamentsList.add(tournament)

                        }
                        if (tournamentsList.size>0) {
                                val intent=Intent(this@TeamsActivityKt, TournamentSelectionActivity::class.java)
                                intent.putParcelableArrayListExtra("tournaments", tournamentsList)
                            startActivityForResult(intent, tournamentRequestCode)
                            AppUtils.applyTransition(this@TeamsActivityKt, true)
                        } else {
                            openTeamSelection(-1)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        openTeamSelection(-1)
                    }
                }
            }
        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored, leaving the fragment state unchanged.
        if(resultCode == Activity.RESULT_OK){
            if (requestCode == updateRequestCode){
                // The == true check makes null data evaluate to false, so data!! is reached only
                // with non-null data.
                if(data?.hasExtra("is_app_update_available") == true && data!!.getBooleanExtra("is_app_update_available",false)){
                   // Cleared so that showTabContent loads the list again.
                   myTeamsFragment = null
                   // Reloading tab 0 this way also shows the create button again and restores the
                   // 50 dp padding.
                   showTabContent(0)
                }
            } else if(requestCode == tournamentRequestCode){
                // A missing extra gives 0, which openTeamSelection treats as no tournament, since
                // it adds the id only when positive.
                tournamentId=data!!.getIntExtra("tournament_id", 0)
                // The chosen id is also stored on this activity's own intent.
                intent.putExtra("tournament_id", tournamentId)
                openTeamSelection(tournamentId)
            }
        }
    }

}
