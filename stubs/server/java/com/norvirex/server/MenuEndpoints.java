// Backend stand-in: stands in for the app's REST server, which can't be had here.
package com.norvirex.server;

import com.google.gson.JsonObject;

/**
 * The home screen's menus: the signed-in user's "side_menu" record (pro, trial and device state,
 * campaign, quiz and poll), the count of their unread "notifications", their push token, and the
 * players they follow ("follows"). Tournament favourites are TeamSearchEndpoints'.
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
    }
}
