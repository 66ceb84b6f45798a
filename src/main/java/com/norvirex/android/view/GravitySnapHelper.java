package com.norvirex.android.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

/**
 * Snaps a linear list to an edge instead of its centre: with START (LEFT, TOP) the first visible
 * item is aligned to the start edge, with END (RIGHT, BOTTOM) the last visible item to the end
 * edge. When snapLastItem is false, a list scrolled to its far end (its last item, or for END its
 * first item, fully shown) stays where it is.
 */
public class GravitySnapHelper extends LinearSnapHelper {

    private final boolean toEnd;
    private final boolean snapLastItem;

    public GravitySnapHelper(int gravity, boolean snapLastItem) {
        this.toEnd = gravity == Gravity.END || gravity == Gravity.RIGHT || gravity == Gravity.BOTTOM;
        this.snapLastItem = snapLastItem;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToEdge(targetView, OrientationHelper.createHorizontalHelper(layoutManager));
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToEdge(targetView, OrientationHelper.createVerticalHelper(layoutManager));
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        OrientationHelper helper = manager.canScrollHorizontally()
                ? OrientationHelper.createHorizontalHelper(manager)
                : OrientationHelper.createVerticalHelper(manager);
        int position = toEnd ? manager.findLastVisibleItemPosition() : manager.findFirstVisibleItemPosition();
        if (position == RecyclerView.NO_POSITION) {
            return null;
        }
        boolean atFarEnd = toEnd
                ? manager.findFirstCompletelyVisibleItemPosition() == 0
                : manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1;
        if (atFarEnd && !snapLastItem) {
            return null;
        }
        View child = manager.findViewByPosition(position);
        int shown = toEnd
                ? helper.getEndAfterPadding() - helper.getDecoratedStart(child)
                : helper.getDecoratedEnd(child) - helper.getStartAfterPadding();
        if (shown * 2 >= helper.getDecoratedMeasurement(child)) {
            return child;
        }
        // less than half of it shows: the next item in takes the edge
        return manager.findViewByPosition(toEnd ? position - 1 : position + 1);
    }

    private int distanceToEdge(View targetView, OrientationHelper helper) {
        return toEnd
                ? helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding()
                : helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }
}
