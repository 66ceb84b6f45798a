/*
 * Assigns the seven ButterKnife-annotated view fields of CoachDetailActivity from views found
 * under source, and unbind clears them again. A missing view or one of the wrong type throws an
 * exception that names the field.
 */
package com.norvirex.norvirex.booking;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.android.util.CircleIndicator;
import com.norvirex.android.view.TextView;
import com.norvirex.rskCricket.R;

public class CoachDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind, which lets a second unbind be detected.
   */
  private CoachDetailActivity target;

  public CoachDetailActivity_ViewBinding(CoachDetailActivity target, View source) {
    this.target = target;

    // The field name string is used in the exception message when the id is missing from the
    // layout.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
    target.layoutDots = Utils.findRequiredViewAsType(source, R.id.layoutDots, "field 'layoutDots'", LinearLayout.class);
    target.pagerImages = Utils.findRequiredViewAsType(source, R.id.pagerImages, "field 'pagerImages'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.tvTotalViews = Utils.findRequiredViewAsType(source, R.id.tvTotalViews, "field 'tvTotalViews'", TextView.class);
  }

  @Override
  public void unbind() {
    CoachDetailActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views it was bound to.
    target.appBarLayout = null;
    target.toolbar = null;
    target.collapsing_toolbar = null;
    target.layoutDots = null;
    target.pagerImages = null;
    target.indicator = null;
    target.tvTotalViews = null;
  }
}
