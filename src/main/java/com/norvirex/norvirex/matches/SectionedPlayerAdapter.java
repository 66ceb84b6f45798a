/*
 * Lists members grouped under tournament headers; each row is a MemberSection, and its isHeader
 * flag decides which text it shows.
 */
package com.norvirex.norvirex.matches;

import android.content.Context;

import com.a.a.a.a.a_2;
import com.a.a.a.a.d_2;
import com.norvirex.norvirex.model.MemberSection;
import com.norvirex.rskCricket.R;

import java.util.List;

/** Members under tournament headers: header rows in one layout, member rows in the other. */
public class SectionedPlayerAdapter extends a_2<MemberSection, d_2> {

    public SectionedPlayerAdapter(Context context, int memberLayout, int headerLayout, List<MemberSection> rows) {
        super(rows);
        a(MemberSection.TYPE_MEMBER, memberLayout);
        a(MemberSection.TYPE_HEADER, headerLayout);
    }

    @Override
    protected void a(d_2 holder, MemberSection row) {
        // A header row shows its header text and a member row its player's name, so player is read
        // only on member rows.
        holder.a(R.id.txt_name, row.isHeader ? row.header : row.player.getName());
    }
}
