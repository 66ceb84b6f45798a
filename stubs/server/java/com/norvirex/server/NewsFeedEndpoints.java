// Backend stand-in: stands in for the app's REST server, which can't be had here.
package com.norvirex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonNull;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The home feed: records of collection "newsfeeds", newest (highest id) first. A record's likes
 * are the user ids in its "liked_by"; replies carry them as total_likes and, for the signed-in
 * user, is_like. Views and clicks are recorded in "newsfeed_views" and "sponsored_views".
 */
public final class NewsFeedEndpoints {
    private NewsFeedEndpoints() {
    }

    public static void register(BackendServer s) {
        // Paged by id: from_id is the id to go on from (the next_page of the previous reply), and
        // next_page is the id of the first record of the next page, 0 after the last.
        s.on("GET", "newsfeed/main", (req, store) -> {
            long fromId = req.queryLong("from_id", Long.MAX_VALUE);
            int size = req.queryInt("page_size", 20);
            List<JsonObject> feed = new ArrayList<>();
            for (JsonObject item : inCity(store, req)) {
                if (item.get("id").getAsLong() <= fromId) {
                    feed.add(item);
                }
            }
            JsonArray data = new JsonArray();
            JsonObject user = Reply.requireUser(req, store);
            feed.stream().limit(size).forEach(item -> data.add(withLikes(item, user)));
            return withPage(Reply.ok(data), feed.size() > size ? feed.get(size).get("id").getAsLong() : 0,
                    req.queryLong("to_id", System.currentTimeMillis()));
        });

        // The records posted (created_at, millis) after the server time of an earlier reply.
        s.on("GET", "newsfeed/new", (req, store) -> {
            JsonArray data = new JsonArray();
            JsonObject user = Reply.requireUser(req, store);
            for (JsonObject item : postedAfter(store, req)) {
                data.add(withLikes(item, user));
            }
            return withPage(Reply.ok(data), 0, req.queryLong("datetime", Long.MAX_VALUE));
        });

        // How many of those records there are.
        s.on("GET", "newsfeed/new-count", (req, store) -> {
            JsonObject data = new JsonObject();
            data.addProperty("count", postedAfter(store, req).size());
            return Reply.ok(data);
        });

        s.on("POST", "newsfeed/like", (req, store) -> {
            JsonObject user = Reply.requireUser(req, store);
            if (user == null) {
                return Reply.error(401, "Please login to continue");
            }
            JsonObject item = store.find("newsfeeds", "id", req.body().get("newsfeed_id").getAsString());
            if (item == null) {
                return Reply.error(404, "This post is no longer available");
            }
            synchronized (store) {
                JsonArray likedBy = item.has("liked_by") ? item.getAsJsonArray("liked_by") : new JsonArray();
                likedBy.remove(user.get("user_id"));
                if ("like".equals(req.body().get("action").getAsString())) {
                    likedBy.add(user.get("user_id"));
                }
                item.add("liked_by", likedBy);
            }
            JsonObject data = withLikes(item, user);
            data.addProperty("newsfeed_id", item.get("id").getAsLong());
            return Reply.ok(data);
        });

        // A batch of {id, view} reports.
        s.on("POST", "newsfeed/view-click", (req, store) -> {
            JsonElement user = userId(req, store);
            JsonArray reports = req.bodyElement().getAsJsonArray();
            for (JsonElement report : reports) {
                JsonObject record = report.getAsJsonObject().deepCopy();
                record.add("user_id", user);
                store.insert("newsfeed_views", record);
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", reports.size());
            return Reply.ok(data);
        });

        // One {id, is_viewed, is_clicked, is_called} report of a sponsored record.
        s.on("POST", "newsfeed/sponsored-view-click", (req, store) -> {
            JsonObject record = req.body().deepCopy();
            record.add("user_id", userId(req, store));
            store.insert("sponsored_views", record);
            JsonObject data = new JsonObject();
            data.addProperty("count", 1);
            return Reply.ok(data);
        });
    }

    /** The records of the request's city_id (all for none or 0), newest first. */
    private static List<JsonObject> inCity(Store store, Request req) {
        int cityId = req.queryInt("city_id", 0);
        List<JsonObject> feed = new ArrayList<>();
        for (JsonObject item : store.all("newsfeeds")) {
            if (cityId <= 0 || !item.has("city_id") || item.get("city_id").getAsInt() == cityId) {
                feed.add(item);
            }
        }
        feed.sort(Comparator.comparingLong((JsonObject item) -> item.get("id").getAsLong()).reversed());
        return feed;
    }

    /** The records of the request's city posted (created_at, millis) after its datetime. */
    private static List<JsonObject> postedAfter(Store store, Request req) {
        long since = req.queryLong("datetime", Long.MAX_VALUE);
        List<JsonObject> feed = inCity(store, req);
        feed.removeIf(item -> !item.has("created_at") || item.get("created_at").getAsLong() <= since);
        return feed;
    }

    /** A copy of the record with its like count and whether this user (may be null) liked it. */
    static JsonObject withLikes(JsonObject item, JsonObject user) {
        JsonObject out = item.deepCopy();
        JsonArray likedBy = item.has("liked_by") ? item.getAsJsonArray("liked_by") : new JsonArray();
        out.addProperty("total_likes", likedBy.size());
        out.addProperty("is_like", user != null && likedBy.contains(user.get("user_id")) ? 1 : 0);
        return out;
    }

    private static JsonObject withPage(JsonObject reply, long nextPage, long datetime) {
        JsonObject page = new JsonObject();
        page.addProperty("next_page", nextPage);
        page.addProperty("datetime", datetime);
        page.addProperty("serverdatetime", System.currentTimeMillis());
        reply.add("page", page);
        return reply;
    }

    private static JsonElement userId(Request req, Store store) {
        JsonObject user = Reply.requireUser(req, store);
        return user == null ? JsonNull.INSTANCE : user.get("user_id");
    }
}
