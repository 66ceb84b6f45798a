/*
 * Binds NewsFeedActivity's view fields and two click handlers when constructed, and undoes both in
 * unbind. The constructor keeps the target, looks up each id under source and assigns it to the
 * matching activity field, cast to that field's type. Two views also get listeners that call the
 * target's tvNewFeed and btn_Login. Those two views are kept in fields of this binding so unbind
 * can later detach the listeners from the same instances.
 */
package com.norvirex.norvirex.newsfeed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.android.view.Button;
import com.norvirex.android.view.TextView;
import com.norvirex.rskCricket.R;

/**
 * Fills NewsFeedActivity's view fields from its layout and hooks its two click methods. Each id
 * must exist and have the stated type, or binding throws.
 */
public class NewsFeedActivity_ViewBinding implements Unbinder {
  private NewsFeedActivity target;

  private View view2131363861;

  private View viewBtnLogin;

  /**
   * source is the root searched for every id. Each description string names the field, so a failed
   * lookup or cast reports which binding broke.
   */
  public NewsFeedActivity_ViewBinding(final NewsFeedActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // headerView is taken as a plain View, so no cast check runs and any view type with that id is
    // accepted.
    target.headerView = Utils.findRequiredView(source, R.id.viewHeader, "field 'headerView'");
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerViewNewsFeed = Utils.findRequiredViewAsType(source, R.id.rvDashboard, "field 'recyclerViewNewsFeed'", RecyclerView.class);
    target.lnrBtm = Utils.findRequiredViewAsType(source, R.id.lnr_btm, "field 'lnrBtm'", LinearLayout.class);
    target.rvTopBar = Utils.findRequiredViewAsType(source, R.id.rvTopBar, "field 'rvTopBar'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // btnRetry uses the platform Button, while btnMaybeLate and btnSubmit use the app's Button
    // class imported above. Each class literal must match the field's declared type, or the cast
    // check throws.
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'btnRetry'", android.widget.Button.class);
    target.layoutNoInternet = Utils.findRequiredViewAsType(source, R.id.layoutNoInternet, "field 'layoutNoInternet'", LinearLayout.class);
    target.layPin = Utils.findRequiredViewAsType(source, R.id.layPin, "field 'layPin'", LinearLayout.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.tvShowPin = Utils.findRequiredViewAsType(source, R.id.tvShowPin, "field 'tvShowPin'", TextView.class);
    target.pinEditText = Utils.findRequiredViewAsType(source, R.id.edtPin, "field 'pinEditText'", EditText.class);
    target.btnMaybeLate = Utils.findRequiredViewAsType(source, R.id.btnMaybeLate, "field 'btnMaybeLate'", Button.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    target.cvNewFeed = Utils.findRequiredViewAsType(source, R.id.cvNewFeed, "field 'cvNewFeed'", CardView.class);
    target.layMain = Utils.findRequiredViewAsType(source, R.id.layMain, "field 'layMain'", RelativeLayout.class);
    // The same view becomes both the tvNewFeed field and a click target, so the lookup is split
    // into findRequiredView then castView, and the uncast view is kept for the listener.
    view = Utils.findRequiredView(source, 2131363861, "field 'tvNewFeed' and method 'tvNewFeed'");
    target.tvNewFeed = Utils.castView(view, 2131363861, "field 'tvNewFeed'", TextView.class);
    // Kept so unbind can remove the listener from this exact view.
    view2131363861 = view;
    // DebouncingOnClickListener ignores repeat clicks until the main thread re-enables it, so a
    // quick double tap calls tvNewFeed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvNewFeed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'btn_Login'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    // Same pattern as above: this reference lets unbind detach the login listener.
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_Login(p0);
      }
    });
  }

  /**
   * This can run only once; a second call throws because target is already cleared. It nulls the
   * fields and removes the click listeners so the activity no longer holds the views.
   */
  @Override
  public void unbind() {
    NewsFeedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.headerView = null;
    target.mSwipeRefreshLayout = null;
    target.recyclerViewNewsFeed = null;
    target.lnrBtm = null;
    target.rvTopBar = null;
    target.progressBar = null;
    target.btnRetry = null;
    target.layoutNoInternet = null;
    target.layPin = null;
    target.tvPhoneNumber = null;
    target.tvShowPin = null;
    target.pinEditText = null;
    target.btnMaybeLate = null;
    target.btnSubmit = null;
    target.cvNewFeed = null;
    target.layMain = null;
    target.tvNewFeed = null;
    target.btnLogin = null;

    // Each anonymous listener captured target, so removing the listeners drops the views' route
    // back to the activity, along with clearing these references.
    view2131363861.setOnClickListener(null);
    view2131363861 = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
  }
}
