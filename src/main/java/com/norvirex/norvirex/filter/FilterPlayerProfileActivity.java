package com.norvirex.norvirex.filter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvirex.norvirex.BaseActivity;
import com.norvirex.norvirex.model.FilterModel;
import com.norvirex.rskCricket.R;

import java.util.ArrayList;

/**
 * The stats filter: tournaments, teams, ball types, innings and overs to narrow the stats to.
 * Each list the caller passes is shown as checkable rows under its title; apply returns the lists
 * under the same keys with RESULT_OK, and back returns nothing.
 */
public class FilterPlayerProfileActivity extends BaseActivity {
    /** The caller's list keys, in the order of R.array.filter_titles. */
    private static final String[] KEYS = {"tournaments", "teams", "ball_type", "match_inning", "overs"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_player_profile);
        setTitle(getIntent().getStringExtra("title"));
        final LinearLayout layFilters = findViewById(R.id.layFilters);
        String[] titles = getResources().getStringArray(R.array.filter_titles);
        final Intent result = new Intent();
        for (int i = 0; i < KEYS.length; i++) {
            ArrayList<FilterModel> filters = getIntent().getParcelableArrayListExtra(KEYS[i]);
            result.putParcelableArrayListExtra(KEYS[i], filters);
            if (filters.isEmpty()) {
                continue;
            }
            TextView title = new TextView(this);
            title.setText(titles[i]);
            layFilters.addView(title);
            for (FilterModel filter : filters) {
                CheckBox row = new CheckBox(this);
                row.setText(filter.getName());
                row.setChecked(filter.isCheck());
                row.setTag(filter);
                layFilters.addView(row);
            }
        }

        findViewById(R.id.btnApply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picks go into the models only now, so back leaves them as they came.
                for (int i = 0; i < layFilters.getChildCount(); i++) {
                    if (layFilters.getChildAt(i) instanceof CheckBox) {
                        CheckBox row = (CheckBox) layFilters.getChildAt(i);
                        ((FilterModel) row.getTag()).setCheck(row.isChecked());
                    }
                }
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }
}
