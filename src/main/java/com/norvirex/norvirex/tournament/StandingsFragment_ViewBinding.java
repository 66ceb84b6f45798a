/*
 * Connects the fragment's annotated fields and click methods to views in its layout. The
 * constructor looks up each view by id inside source and assigns it to the fragment. A missing
 * view, or one of the wrong type, throws with a message naming the field. Three views get click
 * listeners that call addTeams, gotoTournamentSettings and gotoMatches. unbind nulls every field
 * and removes those listeners, and must be called at most once.
 */
package com.norvirex.norvirex.tournament;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.android.view.Button;
import com.norvirex.android.view.TextView;
import com.norvirex.rskCricket.R;

public class StandingsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs; unbind uses null to detect that bindings were already cleared.
   */
  private StandingsFragment target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the fragment's
   * fields are nulled.
   */
  private View btnActionView;
  private View tvActionOneView;
  private View tvActionTwoView;

  public StandingsFragment_ViewBinding(final StandingsFragment target, View source) {
    this.target = target;

    View view;
    // The string argument only appears in the exception message when the view is missing or is not
    // the given type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvMatches, "field 'recyclerView'", RecyclerView.class);
    target.tvNrrRefLink = Utils.findRequiredViewAsType(source, R.id.tvNrrRefLink, "field 'tvNrrRefLink'", TextView.class);
    target.layNrrKink = Utils.findRequiredViewAsType(source, R.id.layNrrKink, "field 'layNrrKink'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // Bound as plain View, so no type check is made.
    target.viewEmpty = Utils.findRequiredView(source, R.id.viewEmpty, "field 'viewEmpty'");
    target.viewStandingEmpty = Utils.findRequiredView(source, R.id.viewStandingEmpty, "field 'viewStandingEmpty'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    // One lookup serves both the field and the click handler; castView then checks its type.
    view = Utils.findRequiredView(source, R.id.btnAction, "field 'btnAction' and method 'addTeams'");
    target.btnAction = Utils.castView(view, R.id.btnAction, "field 'btnAction'", Button.class);
    btnActionView = view;
    // The debouncing listener ignores further clicks until the reset it posts to the main thread
    // runs, so a double tap starts only one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addTeams();
      }
    });
    target.tvDetailOne = Utils.findRequiredViewAsType(source, R.id.tvDetailOne, "field 'tvDetailOne'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvActionOne, "field 'tvActionOne' and method 'gotoTournamentSettings'");
    target.tvActionOne = Utils.castView(view, R.id.tvActionOne, "field 'tvActionOne'", TextView.class);
    tvActionOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoTournamentSettings();
      }
    });
    target.tvDetailTwo = Utils.findRequiredViewAsType(source, R.id.tvDetailTwo, "field 'tvDetailTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvActionTwo, "field 'tvActionTwo' and method 'gotoMatches'");
    target.tvActionTwo = Utils.castView(view, R.id.tvActionTwo, "field 'tvActionTwo'", TextView.class);
    tvActionTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoMatches();
      }
    });
  }

  @Override
  public void unbind() {
    StandingsFragment target = this.target;
    // A second unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvNrrRefLink = null;
    target.layNrrKink = null;
    target.progressBar = null;
    target.viewEmpty = null;
    target.viewStandingEmpty = null;
    target.tvTitle = null;
    target.tvDetail = null;
    target.ivImage = null;
    target.btnAction = null;
    target.tvDetailOne = null;
    target.tvActionOne = null;
    target.tvDetailTwo = null;
    target.tvActionTwo = null;

    // Removing the listeners stops the views from holding the listener objects that reference the
    // fragment.
    btnActionView.setOnClickListener(null);
    btnActionView = null;
    tvActionOneView.setOnClickListener(null);
    tvActionOneView = null;
    tvActionTwoView.setOnClickListener(null);
    tvActionTwoView = null;
  }
}
