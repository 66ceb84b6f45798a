/*
 * Looks up the power, super and white cards in the given view and routes their clicks to the
 * matching PremiumFragment methods through debouncing listeners, keeping each view so unbind can
 * remove its listener. unbind may run once; a second call throws because target was already
 * cleared.
 */
package com.norvirex.norvirex.tournament;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.rskCricket.R;

/**
 * Connects the three premium cards to their click handlers. unbind() detaches them.
 */
public class PremiumFragment_ViewBinding implements Unbinder {
  private PremiumFragment target;

  private View cardPowerView;
  private View cardSuperView;
  private View cardWhiteView;

  public PremiumFragment_ViewBinding(final PremiumFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the quoted text names the bound method
    // in that error.
    view = Utils.findRequiredView(source, R.id.cardPower, "method 'cardPower'");
    cardPowerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cardPower(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardSuper, "method 'cardSuper'");
    cardSuperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cardSuper(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardWhite, "method 'cardWhite'");
    cardWhiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cardWhite(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are removed as well as the fields nulled, since each listener still holds the
    // fragment through its captured target.
    cardPowerView.setOnClickListener(null);
    cardPowerView = null;
    cardSuperView.setOnClickListener(null);
    cardSuperView = null;
    cardWhiteView.setOnClickListener(null);
    cardWhiteView = null;
  }
}
