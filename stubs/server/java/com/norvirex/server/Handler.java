// Backend stand-in: stands in for the app's REST server, which can't be had here.
package com.norvirex.server;

import com.google.gson.JsonObject;

/** Answers one route; returns the full reply envelope (see Reply). */
@FunctionalInterface
public interface Handler {
    JsonObject handle(Request req, Store store) throws Exception;
}
