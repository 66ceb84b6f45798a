package com.norvirex.norvirex.api.response;

import com.google.gson.JsonObject;

/**
 * Paging of a list reply: the next page to ask for (0 when this was the last) and the server
 * times the list was read at.
 */
public class Page {
    private long nextPage;
    private long datetime;
    private long serverdatetime;

    public Page(long nextPage, long datetime, long serverdatetime) {
        this.nextPage = nextPage;
        this.datetime = datetime;
        this.serverdatetime = serverdatetime;
    }

    public static Page fromJson(JsonObject obj) {
        return new Page(getLong(obj, "next_page"), getLong(obj, "datetime"), getLong(obj, "serverdatetime"));
    }

    private static long getLong(JsonObject obj, String key) {
        return obj.has(key) && !obj.get(key).isJsonNull() ? obj.get(key).getAsLong() : 0;
    }

    public long getNextPage() {
        return nextPage;
    }

    public long getDatetime() {
        return datetime;
    }

    public long getServerdatetime() {
        return serverdatetime;
    }

    public boolean hasNextPage() {
        return nextPage != 0;
    }
}
