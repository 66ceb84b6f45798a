/*
 * Fills each top-bar cell from a TopMenu entry: its name is handed to the holder with tvName's id,
 * and its getResImageId drawable is set on the ImageView found under ivIcon.
 */
package com.norvirex.norvirex.adapter;

import android.widget.ImageView;

import com.a.a.a.a.b_2;
import com.a.a.a.a.d_2;
import com.norvirex.norvirex.model.TopMenu;
import com.norvirex.rskCricket.R;

import java.util.ArrayList;

/**
 * The home screen's top icon bar: each entry's icon and name.
 */
public class TopMenuAdapter extends b_2<TopMenu, d_2> {

    public TopMenuAdapter(ArrayList<TopMenu> menus) {
        super(R.layout.raw_top_menu, menus);
    }

    @Override
    protected void a(d_2 holder, TopMenu item) {
        holder.a(R.id.tvName, item.getName());
        ImageView icon = holder.b(R.id.ivIcon);
        icon.setImageResource(item.getResImageId());
    }
}
