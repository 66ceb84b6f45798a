// Backend stand-in: stands in for the app's REST server, which can't be had here.
package com.norvirex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Team profiles and their tabs, member lists, leaving a team, contact-us, the search pickers and
 * the global search, from the collections "teams" (player_ids: its members), "team_members" (one
 * record per player, team and tournament played), "players", "tournaments", "matches", "team_stats", "team_media",
 * "leaderboard", "association_players", "favourites" and "contact_us". Where a request names
 * tournament_ids (a comma list), records of other tournaments are left out.
 */
public final class TeamSearchEndpoints {
    private TeamSearchEndpoints() {
    }

    public static void register(BackendServer s) {
        s.on("GET", "team/profile", (req, store) -> {
            JsonObject team = store.find("teams", "team_id", req.query("team_id"));
            return team == null ? Reply.error(404, "This team is not available") : Reply.ok(team);
        });

        // No tournament ids: {is_team_member, members} with each player once; else one
        // {tournament_name, members} group per tournament asked for.
        s.on("GET", "team/members", (req, store) -> {
            List<JsonObject> rows = store.where("team_members", "team_id", req.query("team_id"));
            String tournamentIds = req.query("tournament_ids");
            if (tournamentIds == null || tournamentIds.isEmpty()) {
                JsonObject user = Reply.requireUser(req, store);
                boolean member = false;
                for (JsonObject row : rows) {
                    member |= user != null && text(row, "player_id").equals(text(user, "user_id"));
                }
                JsonObject data = new JsonObject();
                data.addProperty("is_team_member", member ? 1 : 0);
                data.add("members", distinctPlayers(rows));
                return Reply.ok(data);
            }
            JsonArray groups = new JsonArray();
            for (String tournamentId : tournamentIds.split(",")) {
                List<JsonObject> played = new ArrayList<>();
                for (JsonObject row : rows) {
                    if (tournamentId.equals(text(row, "tournament_id"))) {
                        played.add(row);
                    }
                }
                if (!played.isEmpty()) {
                    JsonObject group = new JsonObject();
                    group.add("tournament_name", played.get(0).get("tournament_name"));
                    group.add("members", distinctPlayers(played));
                    groups.add(group);
                }
            }
            return Reply.ok(groups);
        });

        s.on("GET", "association/players", (req, store) -> {
            JsonArray data = new JsonArray();
            for (JsonObject row : store.where("association_players", "association_id", req.query("association_id"))) {
                if (in(row, "role", req.query("role"))) {
                    data.add(row);
                }
            }
            return Reply.ok(data);
        });

        // Takes the caller off the team. Live or upcoming matches of the team come back in
        // data.data, with a message asking whether to leave them too.
        s.on("POST", "team/{teamId}/leave", (req, store) -> {
            JsonObject user = Reply.requireUser(req, store);
            if (user == null) {
                return Reply.error(401, "Please login to continue");
            }
            JsonObject team = store.find("teams", "team_id", req.param("teamId"));
            if (team == null) {
                return Reply.error(404, "This team is not available");
            }
            for (JsonObject row : store.where("team_members", "team_id", req.param("teamId"))) {
                if (text(row, "player_id").equals(text(user, "user_id"))) {
                    store.remove("team_members", row);
                }
            }
            if (team.has("player_ids")) {
                team.getAsJsonArray("player_ids").remove(user.get("user_id"));
            }
            JsonArray ahead = new JsonArray();
            for (JsonObject match : teamMatches(store, req.param("teamId"), null)) {
                if (!"3".equals(text(match, "type"))) {
                    ahead.add(match.get("team_a").getAsString() + " vs " + match.get("team_b").getAsString());
                }
            }
            JsonObject data = new JsonObject();
            if (ahead.size() > 0) {
                data.addProperty("message", "You left " + team.get("team_name").getAsString()
                        + ". You are still in its matches " + ahead + ". Shall we take you out of them?");
                data.add("data", ahead);
            } else {
                data.addProperty("message", "You left " + team.get("team_name").getAsString() + ".");
            }
            return Reply.ok(data);
        });

        s.on("POST", "contact-us", (req, store) -> {
            store.insert("contact_us", req.body().deepCopy());
            return Reply.ok(message("Thank you. We will get back to you soon."));
        });

        // The tournaments the team played, once each.
        s.on("GET", "team/filter", (req, store) -> {
            Map<String, JsonObject> tournaments = new LinkedHashMap<>();
            for (JsonObject row : store.where("team_members", "team_id", req.query("team_id"))) {
                if (row.has("tournament_id") && !tournaments.containsKey(text(row, "tournament_id"))) {
                    JsonObject filter = new JsonObject();
                    for (String key : new String[]{"tournament_id", "tournament_name", "association_id", "association_year_id"}) {
                        filter.addProperty(key, row.has(key) ? text(row, key) : "");
                    }
                    tournaments.put(text(row, "tournament_id"), filter);
                }
            }
            JsonArray data = new JsonArray();
            tournaments.values().forEach(data::add);
            return Reply.ok(data);
        });

        s.on("GET", "team/players", (req, store) -> {
            JsonArray players = distinctPlayers(store.where("team_members", "team_id", req.query("team_id")));
            JsonArray data = new JsonArray();
            for (int i = 0; i < players.size() && i < req.queryInt("page_size", 100); i++) {
                data.add(players.get(i));
            }
            return Reply.ok(data);
        });

        s.on("GET", "search/team", (req, store) -> Reply.page(store.search("teams", req.query("search"), "team_name"), req, 12));
        s.on("GET", "search/player", (req, store) -> Reply.page(store.search("players", req.query("search"), "name"), req, 12));

        // Allowed when the caller is an admin of team_id.
        s.on("POST", "match/check-user-create-match", (req, store) -> {
            JsonObject user = Reply.requireUser(req, store);
            if (user == null) {
                return Reply.error(401, "Please login to continue");
            }
            for (JsonObject row : store.where("team_members", "team_id", req.body().get("team_id").getAsString())) {
                if (text(row, "player_id").equals(text(user, "user_id")) && "1".equals(text(row, "is_admin"))) {
                    return Reply.ok(message("You can create this match."));
                }
            }
            return Reply.error(403, "You are not an admin of this team");
        });

        s.on("POST", "tournament/favourite", (req, store) -> {
            JsonObject user = Reply.requireUser(req, store);
            if (user == null) {
                return Reply.error(401, "Please login to continue");
            }
            String tournamentId = req.body().get("tournament_id").getAsString();
            JsonObject tournament = store.find("tournaments", "tournament_id", tournamentId);
            if (tournament == null) {
                return Reply.error(404, "This tournament is not available");
            }
            JsonObject mine = favourite(store, tournamentId, user);
            boolean add = req.body().get("is_favourite").getAsInt() == 1;
            if (add && mine == null) {
                JsonObject favourite = new JsonObject();
                favourite.add("user_id", user.get("user_id"));
                favourite.addProperty("tournament_id", tournamentId);
                store.insert("favourites", favourite);
            } else if (!add && mine != null) {
                store.remove("favourites", mine);
            }
            String name = tournament.get("name").getAsString();
            return Reply.ok(message(add ? name + " is in your favourites." : name + " is no longer in your favourites."));
        });

        // One page of teams, players, tournaments (with the caller's favourites) or matches.
        s.on("GET", "search/global", (req, store) -> {
            String text = req.query("search");
            switch (String.valueOf(req.query("type"))) {
                case "teams":
                    return Reply.page(store.search("teams", text, "team_name"), req, 10);
                case "players":
                    return Reply.page(store.search("players", text, "name"), req, 10);
                case "tournaments":
                    JsonObject user = Reply.requireUser(req, store);
                    List<JsonObject> tournaments = new ArrayList<>();
                    for (JsonObject tournament : store.search("tournaments", text, "name")) {
                        JsonObject shown = tournament.deepCopy();
                        shown.addProperty("is_favourite", user != null && favourite(store, text(tournament, "tournament_id"), user) != null ? 1 : 0);
                        tournaments.add(shown);
                    }
                    return Reply.page(tournaments, req, 10);
                case "matches":
                    return Reply.page(store.search("matches", text, "team_a", "team_b", "tournament_name"), req, 10);
                default:
                    return Reply.error(400, "Unknown search type");
            }
        });

        s.on("GET", "team/{teamId}/stats", (req, store) -> list(store.where("team_stats", "team_id", req.param("teamId")), req));
        s.on("GET", "team/{teamId}/matches", (req, store) -> list(teamMatches(store, req.param("teamId"), req.query("tournament_ids")), req));
        s.on("GET", "team/{teamId}/media", (req, store) -> list(store.where("team_media", "team_id", req.param("teamId")), req));
        s.on("GET", "team/{teamId}/leaderboard", (req, store) -> {
            JsonObject data = new JsonObject();
            for (String type : new String[]{"batting", "bowling", "fielding"}) {
                JsonArray leaders = new JsonArray();
                for (JsonObject row : store.where("leaderboard", "team_id", req.param("teamId"))) {
                    if (type.equals(text(row, "type")) && in(row, "tournament_id", req.query("tournament_ids"))) {
                        leaders.add(row);
                    }
                }
                data.add(type, leaders);
            }
            return Reply.ok(data);
        });
    }

    /** The records of the tournaments asked for (records without a tournament always). */
    private static JsonObject list(List<JsonObject> records, Request req) {
        JsonArray data = new JsonArray();
        for (JsonObject record : records) {
            if (!record.has("tournament_id") || in(record, "tournament_id", req.query("tournament_ids"))) {
                data.add(record);
            }
        }
        return Reply.ok(data);
    }

    private static List<JsonObject> teamMatches(Store store, String teamId, String tournamentIds) {
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject match : store.all("matches")) {
            if ((teamId.equals(text(match, "team_a_id")) || teamId.equals(text(match, "team_b_id"))) && in(match, "tournament_id", tournamentIds)) {
                matches.add(match);
            }
        }
        return matches;
    }

    /** Each player of the rows once, in first-seen order. */
    private static JsonArray distinctPlayers(List<JsonObject> rows) {
        Map<String, JsonObject> players = new LinkedHashMap<>();
        for (JsonObject row : rows) {
            players.putIfAbsent(text(row, "player_id"), row);
        }
        JsonArray data = new JsonArray();
        players.values().forEach(data::add);
        return data;
    }

    private static JsonObject favourite(Store store, String tournamentId, JsonObject user) {
        for (JsonObject favourite : store.where("favourites", "tournament_id", tournamentId)) {
            if (text(favourite, "user_id").equals(text(user, "user_id"))) {
                return favourite;
            }
        }
        return null;
    }

    /** True when the comma list is empty or holds the row's value of key. */
    private static boolean in(JsonObject row, String key, String list) {
        return list == null || list.isEmpty() || (row.has(key) && Arrays.asList(list.split(",")).contains(text(row, key)));
    }

    private static String text(JsonObject row, String key) {
        return row.has(key) ? row.get(key).getAsString() : "";
    }

    private static JsonObject message(String text) {
        JsonObject data = new JsonObject();
        data.addProperty("message", text);
        return data;
    }
}
