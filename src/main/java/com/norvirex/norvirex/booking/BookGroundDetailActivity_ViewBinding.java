/*
 * Connects each view field of BookGroundDetailActivity to the view with the matching id under a
 * root view, and later clears those fields. The constructor looks up every id once; unbind nulls
 * every field and forbids a second call. ButterKnife.bind(this) in the activity finds this class
 * by its name and passes the window's root view.
 */
package com.norvirex.norvirex.booking;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.android.util.CircleIndicator;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.TextView;
import com.norvirex.rskCricket.R;

/**
 * One instance serves one bound activity, which it holds in target until unbind.
 */
public class BookGroundDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value marks the bindings as already released.
   */
  private BookGroundDetailActivity target;

  /**
   * source must contain every id below, since each lookup is required rather than optional.
   */
  public BookGroundDetailActivity_ViewBinding(BookGroundDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing or the view has another type, and the
    // quoted field name is put in that error message.
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
    target.fabLocation = Utils.findRequiredViewAsType(source, R.id.fabLocation, "field 'fabLocation'", FloatingActionButton.class);
    target.txtLoaction = Utils.findRequiredViewAsType(source, R.id.txt_location, "field 'txtLoaction'", TextView.class);
    target.txtDesc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txtDesc'", TextView.class);
    target.txtPitch = Utils.findRequiredViewAsType(source, R.id.txt_ground, "field 'txtPitch'", TextView.class);
    target.txtCost = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txtCost'", TextView.class);
    target.txtPolicy = Utils.findRequiredViewAsType(source, R.id.txt_policy, "field 'txtPolicy'", TextView.class);
    target.btnContact = Utils.findRequiredViewAsType(source, R.id.btn_contact, "field 'btnContact'", Button.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btnShare, "field 'btnShare'", Button.class);
    target.img_left = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'img_left'", ImageView.class);
    target.img_right = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'img_right'", ImageView.class);
    target.ivDefault = Utils.findRequiredViewAsType(source, R.id.ivDefault, "field 'ivDefault'", ImageView.class);
    // No cast is needed here because the field's declared type is plain View.
    target.viewEmpty = Utils.findRequiredView(source, R.id.viewEmpty, "field 'viewEmpty'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.lnr_main = Utils.findRequiredViewAsType(source, R.id.lnr_main, "field 'lnr_main'", LinearLayout.class);
    target.pagerImages = Utils.findRequiredViewAsType(source, R.id.pagerImages, "field 'pagerImages'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
    target.tvTotalViews = Utils.findRequiredViewAsType(source, R.id.tvTotalViews, "field 'tvTotalViews'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field nulled before the views are cleared, so a
    // second call fails fast at the check below.
    BookGroundDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be released even if the activity object stays reachable.
    target.rvImages = null;
    target.fabLocation = null;
    target.txtLoaction = null;
    target.txtDesc = null;
    target.txtPitch = null;
    target.txtCost = null;
    target.txtPolicy = null;
    target.btnContact = null;
    target.btnShare = null;
    target.img_left = null;
    target.img_right = null;
    target.ivDefault = null;
    target.viewEmpty = null;
    target.tvTitle = null;
    target.tvDetail = null;
    target.ivImage = null;
    target.progressBar = null;
    target.lnr_main = null;
    target.pagerImages = null;
    target.indicator = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.collapsing_toolbar = null;
    target.tvTotalViews = null;
  }
}
