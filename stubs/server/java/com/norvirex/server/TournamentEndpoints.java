// Backend stand-in: stands in for the app's REST server, which can't be had here.
package com.norvirex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A tournament's points table, rounds, groups, heroes (with endorsements) and leaderboards, from
 * the collections "standings", "rounds", "groups", "tournament_heroes", "endorsements" and
 * "leaderboard", each record carrying its tournament_id.
 */
public final class TournamentEndpoints {
    private TournamentEndpoints() {
    }

    public static void register(BackendServer s) {
        // Rows grouped by "group" (first appearance order), ranked by points then net run rate.
        s.on("GET", "tournament/{id}/standings", (req, store) -> {
            Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
            for (JsonObject row : store.where("standings", "tournament_id", req.param("id"))) {
                groups.computeIfAbsent(row.get("group").getAsString(), k -> new ArrayList<>()).add(row);
            }
            if (groups.isEmpty()) {
                return Reply.error(404, "The points table is not available yet");
            }
            JsonArray data = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> group : groups.entrySet()) {
                group.getValue().sort(Comparator.comparingDouble((JsonObject r) -> number(r, "points"))
                        .thenComparingDouble(r -> number(r, "net_run_rate")).reversed());
                JsonObject item = new JsonObject();
                item.addProperty("group", group.getKey());
                JsonArray standing = new JsonArray();
                group.getValue().forEach(standing::add);
                item.add("standing", standing);
                data.add(item);
            }
            return Reply.ok(data);
        });
        s.on("GET", "tournament/{id}/rounds", (req, store) -> list(store.where("rounds", "tournament_id", req.param("id"))));
        s.on("GET", "tournament/{id}/groups", (req, store) -> list(store.where("groups", "tournament_id", req.param("id"))));

        // The heroes record, each hero with its endorsement count and whether the caller endorsed it.
        s.on("GET", "tournament/{id}/heroes", (req, store) -> {
            JsonObject record = store.find("tournament_heroes", "tournament_id", req.param("id"));
            if (record == null) {
                return Reply.error(404, "No heroes for this tournament yet");
            }
            JsonObject user = Reply.requireUser(req, store);
            JsonObject data = record.deepCopy();
            String[] slots = {"player_of_tournament", "best_batsman", "best_bowler"};
            for (int i = 0; i < slots.length; i++) {
                if (data.has(slots[i])) {
                    endorsements(store, data.getAsJsonObject(slots[i]), 4 + i, user);
                }
            }
            if (data.has("match_heroes")) {
                for (JsonElement hero : data.getAsJsonArray("match_heroes")) {
                    endorsements(store, hero.getAsJsonObject(), matchHeroType(hero.getAsJsonObject()), user);
                }
            }
            return Reply.ok(data);
        });

        // Adds or removes the caller's endorsement of one hero and answers the new state.
        s.on("POST", "player/endorse", (req, store) -> {
            JsonObject user = Reply.requireUser(req, store);
            if (user == null) {
                return Reply.error(401, "Please login to continue");
            }
            JsonObject body = req.body();
            JsonObject key = new JsonObject();
            key.addProperty("player_id", body.get("player_id").getAsInt());
            key.addProperty("match_id", body.get("match_id").getAsInt());
            key.addProperty("tournament_id", body.get("tournament_id").getAsInt());
            key.addProperty("type", body.get("type").getAsInt());
            JsonObject mine = find(store, key, user);
            if (body.get("is_endorse").getAsInt() == 1 && mine == null) {
                JsonObject endorsement = key.deepCopy();
                endorsement.add("user_id", user.get("user_id"));
                store.insert("endorsements", endorsement);
            } else if (body.get("is_endorse").getAsInt() == 0 && mine != null) {
                store.remove("endorsements", mine);
            }
            JsonObject data = new JsonObject();
            data.addProperty("total_endorse_count", matching(store, key).size());
            data.addProperty("is_loggedin_endorse", find(store, key, user) != null ? 1 : 0);
            return Reply.ok(data);
        });

        // MVP and fielding leaders.
        s.on("GET", "tournament/{id}/leaderboard", (req, store) -> {
            JsonObject data = new JsonObject();
            data.add("mvp", leaders(store, req.param("id"), "mvp", "", ""));
            data.add("fielders", leaders(store, req.param("id"), "fielding", "", ""));
            return Reply.ok(data);
        });
        // Batting or bowling leaders, narrowed to the rows whose filter and team_id are in the lists.
        s.on("GET", "tournament/{id}/leaderboard/{type}", (req, store) ->
                Reply.ok(leaders(store, req.param("id"), req.param("type"), req.query("filter"), req.query("team_id"))));
    }

    private static JsonObject list(List<JsonObject> records) {
        JsonArray data = new JsonArray();
        records.forEach(data::add);
        return Reply.ok(data);
    }

    private static JsonArray leaders(Store store, String tournamentId, String type, String filter, String teamIds) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.where("leaderboard", "tournament_id", tournamentId)) {
            if (row.get("type").getAsString().equals(type) && in(row, "filter", filter) && in(row, "team_id", teamIds)) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingDouble((JsonObject r) -> number(r, "value")).reversed());
        JsonArray data = new JsonArray();
        rows.forEach(data::add);
        return data;
    }

    /** True when the comma list is empty or holds the row's value of key. */
    private static boolean in(JsonObject row, String key, String list) {
        return list == null || list.isEmpty()
                || (row.has(key) && Arrays.asList(list.split(",")).contains(row.get(key).getAsString()));
    }

    private static double number(JsonObject row, String key) {
        return row.has(key) ? row.get(key).getAsDouble() : 0;
    }

    /** The type the app gives a match hero from its name: 1 player of the match, 2 best batsman, 3 best bowler. */
    private static int matchHeroType(JsonObject hero) {
        String name = hero.has("name") ? hero.get("name").getAsString().toUpperCase() : "";
        return name.contains("BATSMAN") ? 2 : name.contains("BOWLER") ? 3 : 1;
    }

    private static void endorsements(Store store, JsonObject hero, int type, JsonObject user) {
        JsonObject key = new JsonObject();
        key.addProperty("player_id", hero.get("player_id").getAsInt());
        key.addProperty("match_id", hero.has("match_id") ? hero.get("match_id").getAsInt() : 0);
        key.addProperty("tournament_id", hero.has("tournament_id") ? hero.get("tournament_id").getAsInt() : 0);
        key.addProperty("type", type);
        hero.addProperty("total_endorse_count", matching(store, key).size());
        hero.addProperty("is_loggedin_endorse", user != null && find(store, key, user) != null ? 1 : 0);
    }

    private static List<JsonObject> matching(Store store, JsonObject key) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject e : store.all("endorsements")) {
            boolean same = true;
            for (String k : key.keySet()) {
                same &= e.has(k) && e.get(k).getAsString().equals(key.get(k).getAsString());
            }
            if (same) {
                found.add(e);
            }
        }
        return found;
    }

    private static JsonObject find(Store store, JsonObject key, JsonObject user) {
        for (JsonObject e : matching(store, key)) {
            if (e.get("user_id").getAsString().equals(user.get("user_id").getAsString())) {
                return e;
            }
        }
        return null;
    }
}
