/*
 * Binds one TournamentModel to a tournament list row. It shows the name, a premium marker, from
 * and to dates reformatted for display, and the city. It also loads the cover image with a
 * fallback drawable and sets a status chip whose label and card colour come from the numeric type.
 */
package com.norvirex.norvirex.tournament;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.widget.ImageView;

import com.a.a.a.a.b_2;
import com.a.a.a.a.d_2;
import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.model.TournamentModel;
import com.norvirex.rskCricket.R;

import java.util.List;

/**
 * Custom adapter for displaying list of tournament
 */


public class TournamentListAdapter extends b_2<TournamentModel, d_2> {



    /**
     * Needed for ContextCompat colour lookups, string resources and AppUtils.loadImage.
     */
    private Context context;
    private List<TournamentModel> tournaments;
    int selectedPosition = -1;

    public TournamentListAdapter(Context context, int layoutResId, List<TournamentModel> list) {
        super(layoutResId, list);
        this.tournaments = list;
        this.context = context;
    }


    @Override
    protected void a(d_2 holder, TournamentModel item) {

        holder.a(R.id.txt_name, item.getName());

        // getCategoryName must not be null, since isEmpty is called on it first; the marker shows
        // only for "PREMIUM" in any letter case.
        if(!item.getCategoryName().isEmpty() && item.getCategoryName().equalsIgnoreCase("PREMIUM")) {
            holder.a(R.id.imgPremium, true);
        }else{
            holder.a(R.id.imgPremium, false);
        }

        // Both dates are parsed with the pattern yyyy-MM-dd'T'HH:mm:ss and shown as dd MMM, yyyy,
        // dropping the time; the "to " prefix makes the two fields read as a range.
        holder.a(R.id.txt_from_date, "" + AppUtils.changeDateFormat(item.getFromDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd MMM, yyyy"));
        holder.a(R.id.txt_to_date, "to " + AppUtils.changeDateFormat(item.getToDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd MMM, yyyy"));
        holder.a(R.id.tvLocation, item.getCityName());

        ImageView imageViewIcon = holder.b(R.id.img_bg);

        //Load  tournament cover image through AppUtils.loadImage()
        if (AppUtils.isEmptyString(item.getCoverPhoto())) {
            imageViewIcon.setImageResource(R.drawable.about);
        } else {
            // Cover images use the "l" and "tournament_cover/" arguments, where player photos
            // elsewhere use "m" and "user_profile/".
            AppUtils.loadImage(context, item.getCoverPhoto(), imageViewIcon,false, false, -1, false, null, "l", "tournament_cover/");
        }

        CardView tvMatchStatus = holder.b(R.id.cvMatchStatus);
        //if match is ongoing then change it to Ongoing with red background color
        if (item.getType() == 1) {
            // Type 1 gives Ongoing on red, type 2 Upcoming on orange, and every other value, 0 or
            // an unknown code included, falls through to Past on dark gray.
            holder.a(R.id.tvMatchType, true);
            holder.a(R.id.tvMatchType, "Ongoing");
            tvMatchStatus.setCardBackgroundColor(ContextCompat.getColor(context, R.color.red_text));
        } else if (item.getType() == 2) {
            holder.a(R.id.tvMatchType, true);
            holder.a(R.id.tvMatchType, "Upcoming");
            tvMatchStatus.setCardBackgroundColor(ContextCompat.getColor(context, R.color.orange_light));
        } else {
            holder.a(R.id.tvMatchType, true);
            holder.a(R.id.tvMatchType, "Past");
            tvMatchStatus.setCardBackgroundColor(ContextCompat.getColor(context, R.color.dark_gray));
        }


        //Hide follow button for guest users
        if (NorviRex.getInstance().isLoggedOut() || "1".equalsIgnoreCase("1")) {
            holder.a(R.id.btnFollow,  false);
        } else {
            holder.a(R.id.btnFollow,  true);
            holder.a(R.id.btnFollow);

            //show following when already following it
            if (item.getIsFavourite() == 1) {
                holder.a(R.id.btnFollow,  context.getString(R.string.following));
                holder.e(R.id.btnFollow,  context.getResources().getColor(R.color.gray_text));
                holder.d(R.id.btnFollow, R.drawable.ripple_btn_from_gallary_corner);
            } else {
                holder.a(R.id.btnFollow,  context.getString(R.string.follow));
                holder.e(R.id.btnFollow,  context.getResources().getColor(R.color.white));
                holder.d(R.id.btnFollow, R.drawable.ripple_btn_save_corner);
            }

        }
    }
    }
