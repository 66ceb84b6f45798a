package com.norvirex.norvirex.tournament;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.norvirex.norvirex.TestBackend;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The tournament tests' helpers: let time pass on the main looper, find a list, tap a row's child. */
final class Screens {
    private Screens() {
    }

    /** Waits for the condition while the main looper's clock moves on (delays, frames, replies). */
    static void settle(BooleanSupplier condition) {
        TestBackend.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /** The first shown RecyclerView under root that has rows, or null. */
    static RecyclerView listWithRows(View root) {
        if (root instanceof RecyclerView && root.isShown() && ((RecyclerView) root).getChildCount() > 0) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = listWithRows(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A click that then runs the main looper: ButterKnife's click listeners ignore every click
     * until their re-enable task has run there.
     */
    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }


    /** A finger tap on the child view of a row, sent to the list as touch events. */
    static void tap(RecyclerView list, View child) {
        int[] listAt = new int[2];
        int[] childAt = new int[2];
        list.getLocationInWindow(listAt);
        child.getLocationInWindow(childAt);
        float x = childAt[0] - listAt[0] + child.getWidth() / 2f;
        float y = childAt[1] - listAt[1] + child.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }
}
