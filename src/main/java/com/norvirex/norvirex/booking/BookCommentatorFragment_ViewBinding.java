/*
 * Connects BookCommentatorFragment's annotated fields to views in the inflated layout and routes
 * their clicks to its methods. The constructor looks up each required view by id; if one is
 * missing or has the wrong type, it fails with an error naming the field. It also attaches
 * debounced click listeners: btn_contact and btnActionTwo call contactUsClicked, and btnAction
 * calls filterClicked. unbind nulls every bound field and detaches those listeners, and it can run
 * only once per binding.
 */
package com.norvirex.norvirex.booking;

import android.support.v4.widget.SwipeRefreshLayout;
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

public class BookCommentatorFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; its null value is what marks the binding as
     * cleared.
     */
    private BookCommentatorFragment target;

    /**
     * Views that received click listeners are kept so unbind can detach them.
     */
    private View btnActionView;

    private View btnContactView;

    private View btnActionTwoView;

    public BookCommentatorFragment_ViewBinding(final BookCommentatorFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvMatches, "field 'recyclerView'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.txt_error = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txt_error'", TextView.class);
        target.txtContactTitle = Utils.findRequiredViewAsType(source, R.id.txt_tour_title, "field 'txtContactTitle'", TextView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.lnr_btm = Utils.findRequiredViewAsType(source, R.id.lnr_btm, "field 'lnr_btm'", LinearLayout.class);
        // btn_contact is both a field and a click target, so the description names both for the
        // lookup error message.
        view = Utils.findRequiredView(source, R.id.btn_contact, "field 'btnContact' and method 'contactUsClicked'");
        target.btnContact = Utils.castView(view, R.id.btn_contact, "field 'btnContact'", TextView.class);
        btnContactView = view;
        // DebouncingOnClickListener ignores repeat taps that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.contactUsClicked();
            }
        });
        target.viewEmpty = Utils.findRequiredView(source, R.id.viewEmpty, "field 'viewEmpty'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btnAction, "field 'btnAction' and method 'filterClicked'");
        target.btnAction = Utils.castView(view, R.id.btnAction, "field 'btnAction'", Button.class);
        btnActionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.filterClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnActionTwo, "field 'btnActionTwo' and method 'contactUsClicked'");
        target.btnActionTwo = Utils.castView(view, R.id.btnActionTwo, "field 'btnActionTwo'", Button.class);
        btnActionTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.contactUsClicked();
            }
        });
        target.tvTitleTwo = Utils.findRequiredViewAsType(source, R.id.tvTitleTwo, "field 'tvTitleTwo'", TextView.class);
    }

    @Override
    public void unbind() {
        BookCommentatorFragment target = this.target;
        // target is nulled just below, so a second unbind call throws here instead of touching
        // cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.progressBar = null;
        target.txt_error = null;
        target.txtContactTitle = null;
        target.mSwipeRefreshLayout = null;
        target.lnr_btm = null;
        target.btnContact = null;
        target.viewEmpty = null;
        target.tvTitle = null;
        target.tvDetail = null;
        target.ivImage = null;
        target.btnAction = null;
        target.btnActionTwo = null;
        target.tvTitleTwo = null;

        // Listeners are removed so the views no longer call back into the fragment after
        // unbinding.
        btnContactView.setOnClickListener(null);
        btnContactView = null;
        btnActionView.setOnClickListener(null);
        btnActionView = null;
        btnActionTwoView.setOnClickListener(null);
        btnActionTwoView = null;
    }
}
