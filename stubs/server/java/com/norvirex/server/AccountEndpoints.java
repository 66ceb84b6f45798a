// Backend stand-in: stands in for the app's REST server, which can't be had here.
package com.norvirex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.concurrent.ThreadLocalRandom;

/**
 * The signed-in user's account: sign-out (the access token stops working), PIN, a new OTP by
 * phone, profile progress, app version, profile photo upload ("media"), and the user's newly
 * earned badges (records of "badges" with user_id; viewed ones carry is_viewed 1).
 */
public final class AccountEndpoints {
    private AccountEndpoints() {
    }

    public static void register(BackendServer s) {
        s.on("POST", "user/sign-out", (req, store) -> {
            JsonObject user = Reply.requireUser(req, store);
            if (user == null) {
                return Reply.error(401, "Please login to continue");
            }
            user.remove("access_token");
            return Reply.ok(message("Signed out"));
        });

        s.on("POST", "user/pin", (req, store) -> {
            JsonObject user = Reply.requireUser(req, store);
            if (user == null) {
                return Reply.error(401, "Please login to continue");
            }
            String pin = req.body().has("pin") ? req.body().get("pin").getAsString() : "";
            if (!pin.matches("\\d{4}")) {
                return Reply.error(400, "The PIN must be 4 digits");
            }
            user.addProperty("pin", pin);
            return Reply.ok(message("Your PIN is set"));
        });

        // The code goes to the phone by text message; the app reads it from the message too.
        s.on("POST", "user/resend-otp", (req, store) -> {
            JsonObject user = store.find("users", "mobile", text(req.body(), "mobile"));
            if (user == null || !text(req.body(), "country_code").equals(text(user, "country_code"))) {
                return Reply.error(404, "No account has this phone number");
            }
            String otp = String.valueOf(ThreadLocalRandom.current().nextInt(10000, 100000));
            user.addProperty("otp", otp);
            return Reply.ok(message("Your verification code is " + otp));
        });

        s.on("GET", "player/progress", (req, store) -> {
            JsonObject player = store.find("users", "user_id", req.query("player_id"));
            if (player == null) {
                return Reply.error(404, "No such player");
            }
            JsonObject data = new JsonObject();
            data.addProperty("progress", player.has("progress") ? player.get("progress").getAsInt() : 0);
            return Reply.ok(data);
        });

        s.on("POST", "user/app-version", (req, store) -> {
            JsonObject user = Reply.requireUser(req, store);
            if (user == null) {
                return Reply.error(401, "Please login to continue");
            }
            user.addProperty("app_version", text(req.body(), "app_version"));
            return Reply.ok(message("App version saved"));
        });

        // A file part "media" (its size in bytes) for the user_id given: it becomes their photo.
        s.on("POST", "media/upload", (req, store) -> {
            JsonObject user = Reply.requireUser(req, store);
            if (user == null || !text(user, "user_id").equals(text(req.body(), "user_id"))) {
                return Reply.error(401, "Please login to continue");
            }
            if (!req.body().has("media") || req.body().get("media").getAsLong() <= 0) {
                return Reply.error(400, "No photo came with the upload");
            }
            JsonObject media = new JsonObject();
            media.add("user_id", user.get("user_id"));
            media.add("size", req.body().get("media"));
            store.insert("media", media);
            String url = "http://media.example/user_profile/" + media.get("id").getAsString() + ".jpg";
            media.addProperty("url", url);
            user.addProperty("profile_photo", url);
            JsonObject data = new JsonObject();
            data.addProperty("url", url);
            return Reply.ok(data);
        });

        s.on("GET", "badges/newly", (req, store) -> {
            JsonObject user = Reply.requireUser(req, store);
            if (user == null) {
                return Reply.error(401, "Please login to continue");
            }
            JsonArray data = new JsonArray();
            for (JsonObject badge : store.where("badges", "user_id", text(user, "user_id"))) {
                if (!"1".equals(text(badge, "is_viewed"))) {
                    data.add(badge);
                }
            }
            return Reply.ok(data);
        });

        s.on("POST", "badges/newly/view", (req, store) -> {
            JsonObject user = Reply.requireUser(req, store);
            if (user == null) {
                return Reply.error(401, "Please login to continue");
            }
            int count = 0;
            for (JsonObject badge : store.where("badges", "user_id", text(user, "user_id"))) {
                count += "1".equals(text(badge, "is_viewed")) ? 0 : 1;
                badge.addProperty("is_viewed", 1);
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", count);
            return Reply.ok(data);
        });
    }

    private static JsonObject message(String message) {
        JsonObject data = new JsonObject();
        data.addProperty("message", message);
        return data;
    }

    private static String text(JsonObject record, String key) {
        return record.has(key) && record.get(key).isJsonPrimitive() ? record.get(key).getAsString() : "";
    }
}
