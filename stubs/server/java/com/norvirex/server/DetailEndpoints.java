// Backend stand-in: stands in for the app's REST server, which can't be had here.
package com.norvirex.server;

import com.google.gson.JsonObject;

/** A feed item's screen: one record of "newsfeeds" by its id, with its likes as the feed gives them. */
public final class DetailEndpoints {
    private DetailEndpoints() {
    }

    public static void register(BackendServer s) {
        s.on("GET", "newsfeed/detail", (req, store) -> {
            String id = req.query("newsfeed_id");
            JsonObject item = id == null ? null : store.find("newsfeeds", "id", id);
            if (item == null) {
                return Reply.error(404, "This post is no longer available");
            }
            return Reply.ok(NewsFeedEndpoints.withLikes(item, Reply.requireUser(req, store)));
        });
    }
}
