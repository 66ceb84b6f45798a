package com.norvirex.android.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.orhanobut.logger.Logger;

/**
 * A staggered grid for a RecyclerView that wraps its content (inside a scrolling parent). There a
 * layout pass can run while the adapter's data is being replaced; the IndexOutOfBoundsException
 * RecyclerView throws for that pass is caught, and the next pass lays the new data out.
 */
public class WrapContentStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public WrapContentStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Logger.e("staggered grid layout skipped: %s", e.getMessage());
        }
    }
}
