package com.norvirex.norvirex.model;

/**
 * An item of the points table list: a group header or one team's standing.
 */
public class StandingSection {
    public final boolean isHeader;
    public final String header;
    public final Standing standing;

    public StandingSection(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.standing = null;
    }

    public StandingSection(Standing standing) {
        this.isHeader = false;
        this.header = null;
        this.standing = standing;
    }
}
