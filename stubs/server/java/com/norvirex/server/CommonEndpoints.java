// Backend stand-in: stands in for the app's REST server, which can't be had here.
package com.norvirex.server;

import com.google.gson.JsonObject;

/** Routes shared by every area; also the example of how an area registers its routes. */
public final class CommonEndpoints {
    private CommonEndpoints() {
    }

    public static void register(BackendServer s) {
        s.on("GET", "ping", (req, store) -> {
            JsonObject pong = new JsonObject();
            pong.addProperty("pong", true);
            return Reply.ok(pong);
        });
    }
}
