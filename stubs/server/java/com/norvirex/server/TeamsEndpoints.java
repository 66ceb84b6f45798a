// Backend stand-in: stands in for the app's REST server, which can't be had here.
package com.norvirex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's teams (records of "teams" whose player_ids hold the user), their opponents
 * (the other teams of the "matches" they played), and the tournaments they score for (records of
 * "tournaments" whose scorer_ids hold the user).
 */
public final class TeamsEndpoints {
    private TeamsEndpoints() {
    }

    public static void register(BackendServer s) {
        s.on("GET", "tournament/by-scorer", (req, store) -> {
            JsonObject user = Reply.requireUser(req, store);
            if (user == null) {
                return Reply.error(401, "Please login to continue");
            }
            List<JsonObject> tournaments = new ArrayList<>();
            for (JsonObject tournament : store.all("tournaments")) {
                if (holds(tournament.get("scorer_ids"), user.get("user_id"))) {
                    tournaments.add(tournament);
                }
            }
            return Reply.ok(InsightsEndpoints.array(tournaments));
        });
        s.on("GET", "team/my-teams", (req, store) -> {
            JsonObject user = Reply.requireUser(req, store);
            if (user == null) {
                return Reply.error(401, "Please login to continue");
            }
            JsonArray mine = new JsonArray();
            for (JsonObject team : store.all("teams")) {
                if (holds(team.get("player_ids"), user.get("user_id"))) {
                    mine.add(team.get("team_id"));
                }
            }
            JsonArray wanted = mine;
            if (req.queryInt("is_opponent", 0) == 1) {
                wanted = new JsonArray();
                for (JsonObject match : store.all("matches")) {
                    if (mine.contains(match.get("team_a_id"))) {
                        wanted.add(match.get("team_b_id"));
                    } else if (mine.contains(match.get("team_b_id"))) {
                        wanted.add(match.get("team_a_id"));
                    }
                }
            }
            List<JsonObject> teams = new ArrayList<>();
            for (JsonObject team : store.all("teams")) {
                if (wanted.contains(team.get("team_id")) && (wanted == mine || !mine.contains(team.get("team_id")))) {
                    teams.add(team);
                }
            }
            return Reply.ok(InsightsEndpoints.array(teams));
        });
    }

    private static boolean holds(JsonElement ids, JsonElement id) {
        return ids != null && ids.isJsonArray() && ids.getAsJsonArray().contains(id);
    }
}
