package com.norvirex.norvirex.tournament;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.model.Player;
import com.norvirex.rskCricket.R;

import java.util.ArrayList;

/**
 * Class Displaying list of player in player stats
 */


public class PlayerSpinnerAdapter extends ArrayAdapter<Player> {

    Context context;
    ArrayList<Player> players = new ArrayList<>();

    LayoutInflater inflater;

    /**
     * Instantiates a new Player spinner adapter.
     *
     * @param context  the context
     * @param resource the resource
     * @param list     the players
     */
    public PlayerSpinnerAdapter(Context context, int resource, ArrayList<Player> list) {
        // ArrayAdapter gets its own copy of the list, and players gets a second copy. The caller's
        // list can change later without affecting either.
        super(context, resource, new ArrayList<Player>(list));
        this.context = context;

        players.addAll(list);

        inflater = LayoutInflater.from(context);


    }


    @Override
    public int getCount() {
        // The count comes from players, while getItem reads the ArrayAdapter copy. Positions line
        // up only while both copies stay equal, so items must not be added to or removed from this
        // adapter.
        return players.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The closed spinner and its dropdown use the same row view.
        return getItemView(convertView, position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return getItemView(convertView, position);
    }

    /**
     * Display player
     *
     * @param convertView the convert view
     * @param position    the position
     * @return view item view
     */
    private View getItemView(View convertView, int position) {

        Player rowItem = getItem(position);

        // Link all UI elements with logic here
        View rowView = inflater.inflate(R.layout.raw_spinner_item_chart, null);

        // raw_spinner_item_chart must hold the app's TextView with id android.R.id.text1, or the
        // cast fails.
        TextView txtTitle = rowView.findViewById(android.R.id.text1);
        txtTitle.setText(rowItem.getPlayerName());


        return rowView;
    }
}
