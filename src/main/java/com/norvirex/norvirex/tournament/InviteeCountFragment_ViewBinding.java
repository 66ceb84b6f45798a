/*
 * Connects InviteeCountFragment's four text fields and two button handlers to views found under a
 * root view, and undoes that wiring on unbind. Every lookup is required, so a missing id or a view
 * of the wrong type makes binding throw instead of leaving a null field. Clicks pass through
 * debouncing listeners to btnClose and btnDone. unbind can run only once, because it clears target
 * first and a second call then hits the null check.
 */
package com.norvirex.norvirex.tournament;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.android.view.TextView;
import com.norvirex.rskCricket.R;

public class InviteeCountFragment_ViewBinding implements Unbinder {
  private InviteeCountFragment target;

  /**
   * Kept only so unbind can remove this button's click listener.
   */
  private View btnCloseView;
  private View btnDoneView;

  public InviteeCountFragment_ViewBinding(final InviteeCountFragment target, View source) {
    this.target = target;

    View view;
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'btnClose'");
    btnCloseView = view;
    // The listener captures target, so it keeps calling into the fragment until unbind detaches
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnClose(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDone, "method 'btnDone'");
    btnDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnDone(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    InviteeCountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDetail = null;
    target.tvCount = null;
    target.tvTitle = null;
    target.tvInfo = null;

    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
  }
}
