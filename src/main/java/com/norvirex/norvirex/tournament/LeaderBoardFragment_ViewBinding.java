/*
 * Assigns twelve view fields of LeaderBoardFragment from a root view and sets them back to null on
 * unbind. Each lookup is required and typed, so the layout must contain every id with a matching
 * view class, or binding throws. No listeners are attached, so unbind only has to clear fields.
 * The target reference is cleared before the fields, which makes a repeated unbind throw instead
 * of quietly doing nothing.
 */
package com.norvirex.norvirex.tournament;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.android.view.TextView;
import com.norvirex.rskCricket.R;

public class LeaderBoardFragment_ViewBinding implements Unbinder {
  private LeaderBoardFragment target;

  public LeaderBoardFragment_ViewBinding(LeaderBoardFragment target, View source) {
    this.target = target;

    target.txt_error = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txt_error'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // The ids txt_fielder1 and txt_fielder2 supply the camel-case fields txtFielder1 and
    // txtFielder2.
    target.txtFielder1 = Utils.findRequiredViewAsType(source, R.id.txt_fielder1, "field 'txtFielder1'", TextView.class);
    target.txtFielder2 = Utils.findRequiredViewAsType(source, R.id.txt_fielder2, "field 'txtFielder2'", TextView.class);
    target.txt_fielding = Utils.findRequiredViewAsType(source, R.id.txt_fielding, "field 'txt_fielding'", TextView.class);
    target.ivDivider = Utils.findRequiredViewAsType(source, R.id.ivDivider, "field 'ivDivider'", ImageView.class);
    target.tvMVP = Utils.findRequiredViewAsType(source, R.id.tvMVP, "field 'tvMVP'", TextView.class);
    target.ivDivider2 = Utils.findRequiredViewAsType(source, R.id.ivDivider2, "field 'ivDivider2'", ImageView.class);
    // Several field names differ from their ids, such as cardTop from card_top and viewPager from
    // leader_pager. Renaming an id means updating it here.
    target.cardTop = Utils.findRequiredViewAsType(source, R.id.card_top, "field 'cardTop'", CardView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.leader_pager, "field 'viewPager'", ViewPager.class);
    target.lnrBtm = Utils.findRequiredViewAsType(source, R.id.lnr_btm, "field 'lnrBtm'", LinearLayout.class);
    // This field is typed as the app's TextView, not a Button, so the view with id
    // btn_ViewInsights must be that class or a subclass, or the typed lookup fails.
    target.btnViewInsights = Utils.findRequiredViewAsType(source, R.id.btn_ViewInsights, "field 'btnViewInsights'", TextView.class);
  }

  @Override
  public void unbind() {
    LeaderBoardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is nulled here, a second unbind finds null above and throws.
    this.target = null;

    // Nulling each field means the fragment keeps no references to these views once the bindings
    // are released.
    target.txt_error = null;
    target.progressBar = null;
    target.txtFielder1 = null;
    target.txtFielder2 = null;
    target.txt_fielding = null;
    target.ivDivider = null;
    target.tvMVP = null;
    target.ivDivider2 = null;
    target.cardTop = null;
    target.viewPager = null;
    target.lnrBtm = null;
    target.btnViewInsights = null;
  }
}
