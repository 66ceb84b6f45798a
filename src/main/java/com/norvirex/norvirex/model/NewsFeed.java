package com.norvirex.norvirex.model;

/** A home feed item's content. */
public class NewsFeed {

    /** A match in the feed. */
    public static class Match {
        private int tournamentId;
        private int tournamentRoundId;

        public int getTournamentId() {
            return tournamentId;
        }

        public int getTournamentRoundId() {
            return tournamentRoundId;
        }
    }
}
