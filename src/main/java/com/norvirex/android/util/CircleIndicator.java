/*
 * Draws one white oval dot per page of a ViewPager's adapter and dims every dot but the current
 * page's. setViewPager builds the dots, marks the current page, then registers a page-change
 * listener that calls select on each later page.
 */
package com.norvirex.android.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one per page of a ViewPager; the current page's dot is solid.
 */
public class CircleIndicator extends LinearLayout {

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** One dot per page of the pager's adapter; the dots follow the page. */
    public void setViewPager(ViewPager viewPager) {
        // Clears the dots of an earlier call, so calling it again rebuilds the row instead of
        // adding to it.
        removeAllViews();
        // An 8dp dot in pixels, with half of it as the left and right margin; at density 2 a dot
        // is 16px wide with 8px each side, 32px per dot.
        int size = AppUtils.dpToPx(getContext(), 8);
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.WHITE);
            View view = new View(getContext());
            view.setBackground(dot);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(view, params);
        }
        // The listener only reports later changes, so the page already showing is marked here.
        select(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Full opacity for the selected dot and 0.4 for the rest; a position with no dot
            // leaves every dot dimmed.
            getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
        }
    }
}
