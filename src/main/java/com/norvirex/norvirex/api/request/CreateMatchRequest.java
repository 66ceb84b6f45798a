/*
 * Carries the details of a match to be created or, through the second constructor, of an existing
 * match identified by matchId, as plain public fields. Both constructors copy their snake_case
 * parameters into the camelCase fields, and callers can read or change any field afterwards.
 */
package com.norvirex.norvirex.api.request;

public class CreateMatchRequest {
    public String teamAId, teamBId, cityId, groundId, groundName, matchDatetime, ballType, matchType;
    public String matchId;
    public int overs, tournamentId, matchInning, roundId, groupId;

    /**
     * Leaves matchId null and groupId 0, the Java defaults, because this form takes neither.
     */
    public CreateMatchRequest(String teamAId, String teamBId, String cityId, String groundId, String groundName, String matchDatetime,
                              int overs, String ball_type, int match_inning, String match_type, int tournament_id, int round_id) {
        this.teamAId = teamAId;
        this.teamBId = teamBId;
        this.cityId = cityId;
        this.groundId = groundId;
        this.groundName = groundName;
        this.matchDatetime = matchDatetime;
        this.overs = overs;
        this.ballType = ball_type;
        this.matchInning = match_inning;
        this.matchType = match_type;
        this.tournamentId = tournament_id;
        this.roundId = round_id;
    }

    /**
     * Sets every field, including matchId and groupId, which the other constructor leaves unset.
     */
    public CreateMatchRequest(String matchId, String teamAId, String teamBId, String cityId, String groundId, String groundName, String matchDatetime,
                              int overs, String ball_type, int match_inning, String match_type, int tournament_id, int round_id, int groupId) {
        this.matchId = matchId;
        this.teamAId = teamAId;
        this.teamBId = teamBId;
        this.cityId = cityId;
        this.groundId = groundId;
        this.groundName = groundName;
        this.matchDatetime = matchDatetime;
        this.overs = overs;
        this.ballType = ball_type;
        this.matchInning = match_inning;
        this.matchType = match_type;
        this.tournamentId = tournament_id;
        this.roundId = round_id;
        this.groupId = groupId;
    }

    /**
     * Builds one line from the team, city, ground, date, overs, ball, inning and match type
     * fields; matchId and the tournament, round and group ids do not appear in it.
     */
    @Override
    public String toString() {
        return "teamAId = " + teamAId + " teamBId = " + teamBId + " cityId = " + cityId +
                " groundId = " + groundId + " groundName = " + groundName + " = " + matchDatetime +
                " overs = " + overs + " ballType = " + ballType + " matchInning = " + matchInning +
                " matchType = " + matchType;
    }
}
