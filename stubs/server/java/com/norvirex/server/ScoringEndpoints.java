// Backend stand-in: stands in for the app's REST server, which can't be had here.
package com.norvirex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Scoring a match: records of "scoring_matches" ({match_id, scorer_id, status: upcoming, live or
 * ended, team_a_name, team_b_name, match_score_sync_ball}) and "scoring_snapshots" ({match_id and,
 * under each scoring table's name, its rows}), which the scorer's sync replaces. Only a match's
 * scorer gets past the checks.
 */
public final class ScoringEndpoints {
    private ScoringEndpoints() {
    }

    public static void register(BackendServer s) {
        s.on("POST", "scoring/check-token", (req, store) -> check(req, store, text(req.body().get("match_id")), true));
        s.on("POST", "scoring/check-can-start", (req, store) -> check(req, store, text(req.body().get("match_id")), false));
        s.on("GET", "scoring/sync", (req, store) -> {
            JsonObject refused = check(req, store, req.query("match_id"), false);
            if (refused.has("error")) {
                return refused;
            }
            JsonObject snapshot = store.find("scoring_snapshots", "match_id", req.query("match_id"));
            return snapshot == null ? Reply.error(404, "This match has no scoring yet") : Reply.ok(snapshot);
        });
        s.on("POST", "scoring/sync", (req, store) -> {
            String matchId = text(req.body().get("match_id"));
            JsonObject refused = check(req, store, matchId, false);
            if (refused.has("error")) {
                return refused;
            }
            // The sent scoring becomes the match's snapshot.
            JsonObject old = store.find("scoring_snapshots", "match_id", matchId);
            if (old != null) {
                store.remove("scoring_snapshots", old);
            }
            return Reply.ok(store.insert("scoring_snapshots", req.body()));
        });
        s.on("GET", "scoring/resume-matches", (req, store) -> {
            JsonObject user = Reply.requireUser(req, store);
            if (user == null) {
                return Reply.error(401, "Please login to continue");
            }
            JsonArray matches = new JsonArray();
            for (JsonObject match : store.where("scoring_matches", "scorer_id", user.get("user_id").getAsString())) {
                if ("live".equals(match.get("status").getAsString())) {
                    matches.add(match);
                }
            }
            return Reply.ok(matches);
        });
    }

    /** The scorer's match: live ones to resume, any not ended to start or sync; else the refusal. */
    private static JsonObject check(Request req, Store store, String matchId, boolean resume) {
        JsonObject user = Reply.requireUser(req, store);
        if (user == null) {
            return Reply.error(401, "Please login to continue");
        }
        JsonObject match = store.find("scoring_matches", "match_id", matchId);
        if (match == null || !user.get("user_id").getAsString().equals(match.get("scorer_id").getAsString())) {
            return Reply.error(403, "You are not the scorer of this match");
        }
        String status = match.get("status").getAsString();
        if (resume ? !"live".equals(status) : "ended".equals(status)) {
            return Reply.error(403, "This match's scoring can't be " + (resume ? "resumed" : "started"));
        }
        JsonObject data = new JsonObject();
        data.add("match_score_sync_ball", match.get("match_score_sync_ball"));
        return Reply.ok(data);
    }

    private static String text(JsonElement value) {
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
