// Backend stand-in: stands in for the app's REST server, which can't be had here.
package com.norvirex.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Booking: academy, ground and shop details (records of "academies", "grounds", "shops" by id),
 * the service providers of a type by city, paged ("services"), and contact logs ("contact_logs").
 */
public final class BookingEndpoints {
    private BookingEndpoints() {
    }

    public static void register(BackendServer s) {
        s.on("GET", "booking/academies/{id}", (req, store) -> detail(store, "academies", req.param("id"), "Academy"));
        s.on("GET", "booking/grounds/{id}", (req, store) -> detail(store, "grounds", req.param("id"), "Ground"));
        s.on("GET", "booking/shops/{id}", (req, store) -> detail(store, "shops", req.param("id"), "Shop"));

        // city_id: "-1" the signed-in user's city (all cities when there is none), else city ids
        // separated by commas; empty or "0" all cities.
        s.on("GET", "booking/services", (req, store) -> {
            String cityFilter = req.query("city_id") == null ? "" : req.query("city_id");
            List<String> cities = Arrays.asList(cityFilter.split(","));
            if (cityFilter.equals("-1")) {
                JsonObject user = Reply.requireUser(req, store);
                int userCity = user != null && user.has("city_id") ? user.get("city_id").getAsInt() : 0;
                cities = userCity > 0 ? Arrays.asList(String.valueOf(userCity)) : Arrays.asList("");
            }
            boolean allCities = cities.contains("") || cities.contains("0");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject service : store.where("services", "service_type", req.query("service_type"))) {
                if (allCities || cities.contains(service.get("city_id").getAsString())) {
                    found.add(service);
                }
            }
            return Reply.page(found, req, 10);
        });

        s.on("POST", "booking/services/contact-log", (req, store) -> {
            JsonObject user = Reply.requireUser(req, store);
            if (user == null) {
                return Reply.error(401, "Please login to continue");
            }
            JsonObject log = req.body().deepCopy();
            log.add("user_id", user.get("user_id"));
            return Reply.ok(store.insert("contact_logs", log));
        });
    }

    private static JsonObject detail(Store store, String collection, String id, String what) {
        JsonObject record = store.find(collection, "id", id);
        return record == null ? Reply.error(404, what + " not found") : Reply.ok(record);
    }
}
