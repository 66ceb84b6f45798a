/*
 * Assigns nine view fields of LeaderBoardListFragment from a root view and clears them all on
 * unbind. Each lookup is required, so binding throws if an id is absent or its view has the wrong
 * class. No listeners are set, so unbind only nulls fields, after first clearing target so that a
 * second call throws.
 */
package com.norvirex.norvirex.tournament;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.android.view.TextView;
import com.norvirex.rskCricket.R;

public class LeaderBoardListFragment_ViewBinding implements Unbinder {
  private LeaderBoardListFragment target;

  public LeaderBoardListFragment_ViewBinding(LeaderBoardListFragment target, View source) {
    this.target = target;

    // recyclerBatsmen is read from id rvMatches, so the list in the layout must carry that id,
    // whatever the field is called.
    target.recyclerBatsmen = Utils.findRequiredViewAsType(source, R.id.rvMatches, "field 'recyclerBatsmen'", RecyclerView.class);
    target.tvMvpCalculation = Utils.findRequiredViewAsType(source, R.id.tvMvpCalculation, "field 'tvMvpCalculation'", TextView.class);
    // The untyped lookup accepts any View with this id, so the empty-state container can be any
    // layout class.
    target.viewEmpty = Utils.findRequiredView(source, R.id.viewEmpty, "field 'viewEmpty'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // Both spinners are required, so the layout has to include the team filter as well as the main
    // filter.
    target.spinnerFilter = Utils.findRequiredViewAsType(source, R.id.spinnerFilter, "field 'spinnerFilter'", Spinner.class);
    target.spinnerFilterTeam = Utils.findRequiredViewAsType(source, R.id.spinnerFilterTeam, "field 'spinnerFilterTeam'", Spinner.class);
  }

  @Override
  public void unbind() {
    LeaderBoardListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerBatsmen = null;
    target.tvMvpCalculation = null;
    target.viewEmpty = null;
    target.tvTitle = null;
    target.tvDetail = null;
    target.ivImage = null;
    target.progressBar = null;
    target.spinnerFilter = null;
    target.spinnerFilterTeam = null;
  }
}
