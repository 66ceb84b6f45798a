// Backend stand-in: stands in for the app's REST server, which can't be had here.
package com.norvirex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The home feed: records of collection "newsfeeds", newest (highest id) first. */
public final class NewsFeedEndpoints {
    private NewsFeedEndpoints() {
    }

    public static void register(BackendServer s) {
        // Paged by id: from_id is the id to go on from (the next_page of the previous reply), and
        // next_page is the id of the first record of the next page, 0 after the last.
        s.on("GET", "newsfeed/main", (req, store) -> {
            int cityId = req.queryInt("city_id", 0);
            long fromId = req.queryLong("from_id", Long.MAX_VALUE);
            int size = req.queryInt("page_size", 20);
            List<JsonObject> feed = new ArrayList<>();
            for (JsonObject item : store.all("newsfeeds")) {
                boolean inCity = cityId <= 0 || !item.has("city_id") || item.get("city_id").getAsInt() == cityId;
                if (inCity && item.get("id").getAsLong() <= fromId) {
                    feed.add(item);
                }
            }
            feed.sort(Comparator.comparingLong((JsonObject item) -> item.get("id").getAsLong()).reversed());
            JsonArray data = new JsonArray();
            feed.stream().limit(size).forEach(data::add);
            long now = System.currentTimeMillis();
            JsonObject page = new JsonObject();
            page.addProperty("next_page", feed.size() > size ? feed.get(size).get("id").getAsLong() : 0);
            page.addProperty("datetime", req.queryLong("to_id", now));
            page.addProperty("serverdatetime", now);
            JsonObject reply = Reply.ok(data);
            reply.add("page", page);
            return reply;
        });
    }
}
