package com.norvirex.norvirex.tournament;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.norvirex.norvirex.model.Team;
import com.norvirex.rskCricket.R;

import java.util.List;

/**
 * Team spinner adapter Class
 */

public class TeamSpinnerAdapter extends ArrayAdapter<Team> {

    LayoutInflater inflater;

    /**
     * Instantiates a new Team spinner adapter.
     *
     * @param context             the context
     * @param resource            the resource
     * @param textViewResourceId  the text view resource id
     * @param objects             the objects
     */
    public TeamSpinnerAdapter(Activity context, int resource, int textViewResourceId,
                              List<Team> objects) {
        // Only the dropdown list built by ArrayAdapter itself uses resource and
        // textViewResourceId, because getView below inflates its own layout instead.
        super(context, resource, textViewResourceId, objects);
        // The constructor takes an Activity rather than a Context because getLayoutInflater()
        // comes from Activity.
        this.inflater = context.getLayoutInflater();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Team rowItem = getItem(position);

        // Link all UI elements with logic here
        View rowView = inflater.inflate(R.layout.raw_simple_spinner_dropdown_item, null, true);

        // The spinner layout must contain a CheckedTextView with id android.R.id.text1. Otherwise
        // the cast fails or findViewById returns null.
        CheckedTextView txtTitle = rowView.findViewById(android.R.id.text1);
        txtTitle.setText(rowItem.getName());


        return rowView;
    }

}
