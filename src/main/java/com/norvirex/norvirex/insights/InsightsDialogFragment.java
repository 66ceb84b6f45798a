package com.norvirex.norvirex.insights;

import android.support.v4.app.DialogFragment;

/** Tells a pro user that insights are tied to another device. */
public class InsightsDialogFragment extends DialogFragment {

    public static class InsightsDialogFactory {
        public static InsightsDialogFragment newInstance() {
            return new InsightsDialogFragment();
        }
    }
}
