// Backend stand-in: stands in for the app's REST server, which can't be had here.
package com.norvirex.server;

import com.google.gson.JsonObject;

/**
 * The home screen's menus: the signed-in user's "side_menu" record (pro, trial and device state,
 * campaign, quiz and poll), the count of their unread "notifications", their push token, and the
 * players they follow ("follows") and tournaments they favour ("tournament_favourites").
 */
public final class MenuEndpoints {
    private MenuEndpoints() {
    }

    public static void register(BackendServer s) {
        s.on("GET", "user/side-menu", (req, store) -> {
            JsonObject user = Reply.requireUser(req, store);
            if (user == null) {
                return Reply.error(401, "Please login to continue");
            }
            JsonObject menu = store.find("side_menu", "user_id", user.get("user_id").getAsString());
            return Reply.ok(menu == null ? new JsonObject() : menu);
        });
        s.on("GET", "notification/count", (req, store) -> {
            JsonObject user = Reply.requireUser(req, store);
            if (user == null) {
                return Reply.error(401, "Please login to continue");
            }
            long count = store.where("notifications", "user_id", user.get("user_id").getAsString()).stream()
                    .filter(n -> !n.has("is_read") || n.get("is_read").getAsInt() == 0).count();
            JsonObject data = new JsonObject();
            data.addProperty("count", count);
            return Reply.ok(data);
        });
        s.on("POST", "user/push-token", (req, store) -> {
            JsonObject user = Reply.requireUser(req, store);
            if (user == null) {
                return Reply.error(401, "Please login to continue");
            }
            user.add("push_token", req.body().get("push_token"));
            return Reply.ok(new JsonObject());
        });
        s.on("POST", "player/follow", (req, store) -> {
            JsonObject user = Reply.requireUser(req, store);
            if (user == null) {
                return Reply.error(401, "Please login to continue");
            }
            JsonObject follow = new JsonObject();
            follow.add("user_id", user.get("user_id"));
            follow.add("player_id", req.body().get("player_id"));
            if (!store.where("follows", "user_id", user.get("user_id").getAsString()).stream()
                    .anyMatch(f -> f.get("player_id").equals(follow.get("player_id")))) {
                store.insert("follows", follow);
            }
            return Reply.ok(follow);
        });
        s.on("POST", "tournament/favourite", (req, store) -> {
            JsonObject user = Reply.requireUser(req, store);
            if (user == null) {
                return Reply.error(401, "Please login to continue");
            }
            String tournamentId = req.body().get("tournament_id").getAsString();
            for (JsonObject f : store.where("tournament_favourites", "tournament_id", tournamentId)) {
                if (f.get("user_id").equals(user.get("user_id"))) {
                    store.remove("tournament_favourites", f);
                }
            }
            JsonObject favourite = new JsonObject();
            favourite.add("user_id", user.get("user_id"));
            favourite.addProperty("tournament_id", tournamentId);
            boolean on = req.body().get("is_favourite").getAsInt() == 1;
            if (on) {
                store.insert("tournament_favourites", favourite);
            }
            JsonObject tournament = store.find("tournaments", "tournament_id", tournamentId);
            String name = tournament != null && tournament.has("name") ? tournament.get("name").getAsString() : "The tournament";
            JsonObject data = new JsonObject();
            data.addProperty("tournament_id", tournamentId);
            data.addProperty("is_favourite", on ? 1 : 0);
            data.addProperty("message", name + (on ? " is in your favourites" : " is no longer in your favourites"));
            return Reply.ok(data);
        });
    }
}
