// Stands in for the obfuscated RecyclerView adapter library (com.a.a.a.a), which no registry serves.
package com.a.a.a.a.c;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.a.a.a.a.b_2;
import com.a.a.a.a.d_2;

/**
 * Row click listener, added with RecyclerView.addOnItemTouchListener. A tap (a single tap, no
 * scroll) on a child view registered with d_2.a(int) calls c(...) with that child; a tap anywhere
 * else on a row calls e(...) with the row. Both get the list's b_2 adapter and the adapter position.
 * It never takes the touch events, so the rows and the list handle them as usual.
 */
public abstract class a_2 implements RecyclerView.OnItemTouchListener {

    private RecyclerView recyclerView;
    private GestureDetector detector;

    /** A tap on the row itself. */
    public abstract void e(b_2<?, ?> adapter, View view, int position);

    /** A tap on a registered child view of the row. */
    public void c(b_2<?, ?> adapter, View view, int position) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
        if (detector == null || recyclerView != rv) {
            recyclerView = rv;
            detector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    onTap(e.getX(), e.getY());
                    return false;
                }
            });
            detector.setIsLongpressEnabled(false);
            // no double-tap detection: two quick taps are two clicks
            detector.setOnDoubleTapListener(null);
        }
        detector.onTouchEvent(event);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void onTap(float x, float y) {
        View row = recyclerView.findChildViewUnder(x, y);
        if (row == null || !(recyclerView.getAdapter() instanceof b_2)) {
            return;
        }
        b_2<?, ?> adapter = (b_2<?, ?>) recyclerView.getAdapter();
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(row);
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (holder instanceof d_2) {
            for (int id : ((d_2) holder).getChildClickIds()) {
                View child = ((d_2) holder).b(id);
                if (child != null && child.isShown() && isUnder(child, x, y)) {
                    c(adapter, child, position);
                    return;
                }
            }
        }
        e(adapter, row, position);
    }

    /** Whether the point (in the list's coordinates) lies on the view. */
    private boolean isUnder(View view, float x, float y) {
        float left = 0;
        float top = 0;
        View v = view;
        while (v != recyclerView) {
            left += v.getLeft() + v.getTranslationX();
            top += v.getTop() + v.getTranslationY();
            ViewParent parent = v.getParent();
            if (!(parent instanceof View)) {
                return false;
            }
            v = (View) parent;
            if (v != recyclerView) {
                left -= v.getScrollX();
                top -= v.getScrollY();
            }
        }
        return x >= left && x < left + view.getWidth() && y >= top && y < top + view.getHeight();
    }
}
