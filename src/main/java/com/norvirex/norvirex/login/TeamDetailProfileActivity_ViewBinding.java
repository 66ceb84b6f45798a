/*
 * Connects TeamDetailProfileActivity's fields to views found by id in a source view, checking each
 * view's type. It also routes clicks on the leave-team button to the activity's btnLeaveTeam
 * method through a debouncing listener. The constructor does every lookup at once, so each id must
 * exist in the inflated layout, or ButterKnife throws an IllegalStateException during
 * construction. unbind() nulls each field and detaches the click listener; it may run only once.
 */
package com.norvirex.norvirex.login;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.android.view.Button;
import com.norvirex.android.view.CircleImageView;
import com.norvirex.android.view.TextView;
import com.norvirex.rskCricket.R;

/**
 * Binds the team profile's views by id and its leave-team button to btnLeaveTeam. unbind() undoes
 * both.
 */
public class TeamDetailProfileActivity_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can clear the fields. Once this is null, the bindings are marked as
   * already cleared.
   */
  private TeamDetailProfileActivity target;

  /**
   * Kept apart from target.btnLeaveTeam because unbind nulls that field before it removes the
   * listener from the view.
   */
  private View btnLeaveTeamView;

  public TeamDetailProfileActivity_ViewBinding(final TeamDetailProfileActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the exception message if the id is missing or the
    // view has another type.
    target.txt_error = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txt_error'", TextView.class);
    target.layoutNoInternet = Utils.findRequiredViewAsType(source, R.id.layoutNoInternet, "field 'layoutNoInternet'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.tabLayoutScoreCard = Utils.findRequiredViewAsType(source, R.id.tabLayoutPlayer, "field 'tabLayoutScoreCard'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pagerPlayer, "field 'viewPager'", ViewPager.class);
    target.layoutcollapse = Utils.findRequiredViewAsType(source, R.id.layoutcollapse, "field 'layoutcollapse'", RelativeLayout.class);
    target.divider = Utils.findRequiredView(source, R.id.viewDivider, "field 'divider'");
    target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.fabShare = Utils.findRequiredViewAsType(source, R.id.fabShare, "field 'fabShare'", FloatingActionButton.class);
    // This view is looked up by the design support library's container id, not an app id, so the
    // layout must use that id.
    target.layoutPlayerProfile = Utils.findRequiredViewAsType(source, android.support.design.R.id.container, "field 'layoutPlayerProfile'", RelativeLayout.class);
    target.imgPlayer = Utils.findRequiredViewAsType(source, R.id.imgPlayer, "field 'imgPlayer'", CircleImageView.class);
    target.imgBlurBackground = Utils.findRequiredViewAsType(source, R.id.imgBlurBackground, "field 'imgBlurBackground'", ImageView.class);
    target.tvPlayerName = Utils.findRequiredViewAsType(source, R.id.tvPlayerName, "field 'tvPlayerName'", TextView.class);
    target.cardChallange = Utils.findRequiredViewAsType(source, R.id.card_challange, "field 'cardChallange'", CardView.class);
    target.txtChallange = Utils.findRequiredViewAsType(source, R.id.txtChallange, "field 'txtChallange'", TextView.class);
    target.btnFollow = Utils.findRequiredViewAsType(source, R.id.btnFollow, "field 'btnFollow'", Button.class);
    // The view is found untyped first, so the same view can serve both the typed field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.btnLeaveTeam, "field 'btnLeaveTeam' and method 'btnLeaveTeam'");
    target.btnLeaveTeam = Utils.castView(view, R.id.btnLeaveTeam, "field 'btnLeaveTeam'", Button.class);
    btnLeaveTeamView = view;
    // The debouncing listener ignores further clicks until the main thread has moved on after the
    // first one, so a fast double tap calls btnLeaveTeam once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnLeaveTeam(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TeamDetailProfileActivity target = this.target;
    // Makes a second unbind fail with a clear message instead of reaching btnLeaveTeamView after
    // it has been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is marked as cleared before the fields are released, so a call from within this
    // process cannot clear it twice.
    this.target = null;

    // Drops the activity's references to its views so they are not kept reachable through these
    // fields after unbinding.
    target.txt_error = null;
    target.layoutNoInternet = null;
    target.toolbar = null;
    target.appBarLayout = null;
    target.tabLayoutScoreCard = null;
    target.viewPager = null;
    target.layoutcollapse = null;
    target.divider = null;
    target.collapsing_toolbar = null;
    target.drawerLayout = null;
    target.fabShare = null;
    target.layoutPlayerProfile = null;
    target.imgPlayer = null;
    target.imgBlurBackground = null;
    target.tvPlayerName = null;
    target.cardChallange = null;
    target.txtChallange = null;
    target.btnFollow = null;
    target.btnLeaveTeam = null;

    // Removing the listener breaks the path from the button back to the target activity.
    btnLeaveTeamView.setOnClickListener(null);
    btnLeaveTeamView = null;
  }
}
