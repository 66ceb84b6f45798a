// Backend stand-in: stands in for the app's REST server, which can't be had here.
package com.norvirex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/** Reply envelopes in the shape BaseResponse.fromJson reads. */
public final class Reply {
    /** Marker read and stripped by BackendServer: the HTTP status to send. */
    static final String HTTP_STATUS = "_http_status";

    private Reply() {
    }

    public static JsonObject ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.add("data", data);
        return reply;
    }

    /** One page of records; page numbers start at 1, next_page is 0 on the last page. */
    public static JsonObject page(List<JsonObject> records, Request req, int defaultPageSize) {
        int page = Math.max(1, req.queryInt("page", 1));
        int size = req.queryInt("page_size", req.queryInt("pagesize", req.queryInt("per_page", defaultPageSize)));
        if (size <= 0) {
            size = defaultPageSize;
        }
        int from = (int) Math.min((long) (page - 1) * size, records.size());
        int to = Math.min(from + size, records.size());
        JsonArray slice = new JsonArray();
        for (JsonObject record : records.subList(from, to)) {
            slice.add(record);
        }
        long now = System.currentTimeMillis();
        JsonObject paging = new JsonObject();
        paging.addProperty("next_page", to < records.size() ? page + 1 : 0);
        paging.addProperty("datetime", req.queryLong("datetime", now));
        paging.addProperty("serverdatetime", now);
        JsonObject reply = ok(slice);
        reply.add("page", paging);
        return reply;
    }

    public static JsonObject error(int httpStatus, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", httpStatus);
        error.addProperty("message", message);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", false);
        reply.add("error", error);
        reply.addProperty(HTTP_STATUS, httpStatus);
        return reply;
    }

    /** The user whose access_token equals the Authorization header (without "Bearer "), or null. */
    public static JsonObject requireUser(Request req, Store store) {
        String token = req.header("Authorization");
        if (token == null) {
            return null;
        }
        token = token.trim();
        if (token.regionMatches(true, 0, "Bearer ", 0, 7)) {
            token = token.substring(7).trim();
        }
        return token.isEmpty() ? null : store.find("users", "access_token", token);
    }
}
