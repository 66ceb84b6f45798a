package com.norvirex.norvirex.booking;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norvirex.norvirex.BaseActivity;
import com.norvirex.rskCricket.R;

/**
 * The booking screen, opened with "pos" (0 coaching, 1 shops, 2 ground, 3 umpire, 4 scorer, 5
 * commentator). It hosts the commentator list for pos 5 and keeps the list's city filter.
 */
public class BookingActivity extends BaseActivity {
    /** The selected city filter; empty means the list's default. */
    String selectedFilter = "";
    private BookCommentatorFragment commentatorFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booking_screen);
        if (getIntent().getIntExtra("pos", 0) == 5) {
            commentatorFragment = new BookCommentatorFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, commentatorFragment).commit();
        }
    }

    /** The fragment's views exist once onStart has run, so its first load starts here. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (commentatorFragment != null) {
            commentatorFragment.applyCityFilter(selectedFilter);
        }
    }

    /** Shows how many filters are chosen; none hides the count. */
    public void setFilterCount(int count) {
        TextView filterCount = findViewById(R.id.tvFilterCount);
        filterCount.setText(String.valueOf(count));
        filterCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
