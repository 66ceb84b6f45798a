/*
 * Wires GlobalSearchFragment's four view fields from an inflated layout and clears them again. The
 * constructor looks each view up by id in source and casts it to the field's type. ButterKnife's
 * findRequiredViewAsType throws when an id is missing or has the wrong type. unbind nulls the same
 * four fields and can run only once.
 */
package com.norvirex.norvirex;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.android.view.TextView;
import com.norvirex.rskCricket.R;

public class GlobalSearchFragment_ViewBinding implements Unbinder {
    private GlobalSearchFragment target;

    public GlobalSearchFragment_ViewBinding(GlobalSearchFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvMatches, "field 'recyclerView'", RecyclerView.class);
        target.txt_error = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txt_error'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        GlobalSearchFragment target = this.target;
        // Clearing target first makes a second unbind throw rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.txt_error = null;
        target.progressBar = null;
        target.swipeLayout = null;
    }
}
