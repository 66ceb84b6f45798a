package com.norvirex.norvirex.model;

/** A row of the sectioned member list: a tournament header, or a member (player). */
public class MemberSection {
    public static final int TYPE_MEMBER = 0;
    public static final int TYPE_HEADER = 1;

    public final boolean isHeader;
    public final String header;
    public final TeamPlayers player;

    public MemberSection(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.player = null;
    }

    public MemberSection(TeamPlayers player) {
        this.isHeader = false;
        this.header = null;
        this.player = player;
    }

    /** The row type the adapter picks the layout by. */
    public int getItemType() {
        return isHeader ? TYPE_HEADER : TYPE_MEMBER;
    }
}
