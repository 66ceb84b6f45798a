package com.norvirex.norvirex.model;

/** A match in a list of matches. */
public class MultipleMatchItem {
    private int tournamentId;
    private int tournamentRoundId;

    public int getTournamentId() {
        return tournamentId;
    }

    public int getTournamentRoundId() {
        return tournamentRoundId;
    }
}
