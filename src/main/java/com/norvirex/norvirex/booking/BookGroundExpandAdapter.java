package com.norvirex.norvirex.booking;

import android.content.Context;

import com.a.a.a.a.b_2;
import com.a.a.a.a.d_2;
import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.model.BookGroundModel;
import com.norvirex.rskCricket.R;

import java.util.List;

/**
 * Rows of service providers (umpires, scorers, commentators): photo, name, city and a contact
 * button. Taps on the photo (img_pic) and the contact button (btn_contact) reach the list's child
 * click listener. Rows look the same for every contact type.
 */
public class BookGroundExpandAdapter extends b_2<BookGroundModel, d_2> {
    private final Context context;
    private String matchLabel = "";

    public BookGroundExpandAdapter(Context context, int layout, List<BookGroundModel> items, String contactType) {
        super(layout, items);
        this.context = context;
    }

    /** A label shown on every row; empty shows none. */
    public void setMatchLabel(String matchLabel) {
        this.matchLabel = matchLabel;
        notifyDataSetChanged();
    }

    @Override
    protected void a(d_2 holder, BookGroundModel item) {
        holder.a(R.id.txt_name, item.getName())
                .a(R.id.txt_city, item.getCityName())
                .a(R.id.txt_label, matchLabel)
                .a(R.id.txt_label, !AppUtils.isEmptyString(matchLabel))
                .a(R.id.btn_contact)
                .a(R.id.img_pic);
        AppUtils.loadImage(context, item.getProfilePhoto(), holder.b(R.id.img_pic), true, true, -1, false, null, "s", "user_profile/");
    }
}
