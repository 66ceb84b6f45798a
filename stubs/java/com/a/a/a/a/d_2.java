// Stands in for the obfuscated RecyclerView adapter library (com.a.a.a.a), which no registry serves.
package com.a.a.a.a;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * View holder of the b_2 adapters: finds the row's views once and keeps them, and remembers which
 * child views were registered for child clicks.
 */
public class d_2 extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final Set<Integer> childClickIds = new LinkedHashSet<>();

    public d_2(View itemView) {
        super(itemView);
    }

    /** The view with this id in the row (found once, then kept), or null when the row has none. */
    @SuppressWarnings("unchecked")
    public <V extends View> V b(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                views.put(viewId, view);
            }
        }
        return (V) view;
    }

    /** Sets the text of a TextView in the row. */
    public d_2 a(@IdRes int viewId, CharSequence text) {
        TextView view = b(viewId);
        view.setText(text);
        return this;
    }

    /** Shows the view (VISIBLE) or takes it out of the layout (GONE). */
    public d_2 a(@IdRes int viewId, boolean visible) {
        b(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** Sets the text colour of a TextView in the row. */
    public d_2 e(@IdRes int viewId, @ColorInt int color) {
        TextView view = b(viewId);
        view.setTextColor(color);
        return this;
    }

    /** Sets the background drawable resource of a view in the row. */
    public d_2 d(@IdRes int viewId, @DrawableRes int backgroundRes) {
        b(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    /**
     * Registers a child view for child clicks: a tap on it reaches the list's click listener
     * (com.a.a.a.a.c.a_2) as c(...) instead of e(...).
     */
    public d_2 a(@IdRes int viewId) {
        childClickIds.add(viewId);
        return this;
    }

    /** The ids registered with a(int), in the order registered. */
    public Set<Integer> getChildClickIds() {
        return Collections.unmodifiableSet(childClickIds);
    }
}
