package com.norvirex.norvirex.badges;

import android.support.v4.app.DialogFragment;

/** The dialog announcing newly earned badges (argument "badges_list"). */
public class NewBadgeFragment extends DialogFragment {

    public static NewBadgeFragment newInstance() {
        return new NewBadgeFragment();
    }
}
