/*
 * Attaches NewsFeedDetailActivity's view fields to the views of an inflated layout and detaches
 * them again. The constructor looks up every field once, by id, and unbind() nulls the same fields
 * and may run only once per binding.
 */
package com.norvirex.norvirex.newsfeed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.android.view.TextView;
import com.norvirex.rskCricket.R;

/** Fills NewsFeedDetailActivity's view fields from its layout; each id must exist with the stated type. */
public class NewsFeedDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it becomes null once unbind() has run, and that null is how a second
   * unbind is detected.
   */
  private NewsFeedDetailActivity target;

  public NewsFeedDetailActivity_ViewBinding(NewsFeedDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or its view is not of the stated class,
    // and the quoted text names the field in that error.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    // Field and id names differ here: recycleFeed is the view with id recycle_notification.
    target.recycleFeed = Utils.findRequiredViewAsType(source, R.id.recycle_notification, "field 'recycleFeed'", RecyclerView.class);
    // No class is checked, so viewEmpty takes whatever view has this id.
    target.viewEmpty = Utils.findRequiredView(source, R.id.layoutEmptyView, "field 'viewEmpty'");
    target.layoutNoInternet = Utils.findRequiredViewAsType(source, R.id.layoutNoInternet, "field 'layoutNoInternet'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewsFeedDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected while the activity object lives on.
    target.ivImage = null;
    target.tvTitle = null;
    target.tvDetail = null;
    target.progressBar = null;
    target.swipeLayout = null;
    target.recycleFeed = null;
    target.viewEmpty = null;
    target.layoutNoInternet = null;
  }
}
