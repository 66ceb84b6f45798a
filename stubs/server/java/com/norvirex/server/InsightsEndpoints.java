// Backend stand-in: stands in for the app's REST server, which can't be had here.
package com.norvirex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Match insights: what they include and their FAQs by language ("en", "hn"), the plans on sale
 * and the payment types, orders, and a match's insights. This stand-in takes no money and checks
 * no payment, so an order stays unpaid whatever the app reports about it.
 */
public final class InsightsEndpoints {
    private InsightsEndpoints() {
    }

    public static void register(BackendServer s) {
        s.on("GET", "cricinsights/whats-included", (req, store) -> {
            JsonObject content = store.find("whats_included", "language", req.query("language"));
            return content == null ? Reply.error(404, "No content in this language") : Reply.ok(content);
        });
        s.on("GET", "cricinsights/faqs", (req, store) -> {
            JsonObject data = new JsonObject();
            data.add("match_insights", array(store.where("match_insights_faqs", "language", req.query("language"))));
            return Reply.ok(data);
        });
        s.on("GET", "cricinsights/pricing-plans", (req, store) -> {
            JsonObject data = new JsonObject();
            data.add("pricing_plan", array(store.all("pricing_plans")));
            data.add("payment_type", array(store.all("payment_types")));
            return Reply.ok(data);
        });
        // A match's insights: its records of each kind (shots, highlights rows, maiden overs,
        // dismissal types by player).
        s.on("GET", "cricinsights/match", (req, store) -> {
            String matchId = req.query("match_id");
            JsonObject data = new JsonObject();
            data.add("wagon_wheel", array(store.where("insight_shots", "match_id", matchId)));
            data.add("highlights", array(store.where("insight_highlights", "match_id", matchId)));
            data.add("maiden_overs", array(store.where("insight_maiden_overs", "match_id", matchId)));
            data.add("out_types", array(store.where("insight_out_types", "match_id", matchId)));
            return Reply.ok(data);
        });
        // A new unpaid order for the plan's price, answered as the signed order the payment
        // gateway takes (the gateway settings are the record of "payment_gateway").
        s.on("POST", "cricinsights/payment", (req, store) -> {
            JsonObject user = Reply.requireUser(req, store);
            if (user == null) {
                return Reply.error(401, "Please login to continue");
            }
            JsonObject body = req.body();
            JsonObject plan = store.find("pricing_plans", "plan_id", text(body, "plan_id"));
            if (plan == null) {
                return Reply.error(400, "No such plan");
            }
            JsonObject payment = new JsonObject();
            payment.add("user_id", user.get("user_id"));
            payment.add("match_id", body.get("match_id"));
            payment.add("plan_id", plan.get("plan_id"));
            payment.add("payment_id", body.get("payment_id"));
            payment.add("amount", plan.get("price"));
            payment.addProperty("status", "unpaid");
            store.insert("insight_payments", payment);
            String orderId = "ORDER" + payment.get("id").getAsString();
            payment.addProperty("order_id", orderId);

            JsonObject order = store.all("payment_gateway").get(0).deepCopy();
            order.addProperty("order_id", orderId);
            order.addProperty("cust_id", user.get("user_id").getAsString());
            order.add("txn_amount", plan.get("price"));
            order.addProperty("callback_url", text(order, "callback_url") + orderId);
            order.addProperty("checksumhash", checksum(order));
            return Reply.ok(order);
        });
        // What the app reports of the gateway's answer is kept with the order, which stays unpaid.
        s.on("POST", "cricinsights/payment/status", (req, store) -> {
            JsonObject user = Reply.requireUser(req, store);
            if (user == null) {
                return Reply.error(401, "Please login to continue");
            }
            JsonObject payment = store.find("insight_payments", "order_id", text(req.body(), "order_id"));
            if (payment == null || !payment.get("user_id").equals(user.get("user_id"))) {
                return Reply.error(404, "No such order");
            }
            payment.add("reported_status", req.body().get("response"));
            payment.add("gateway_response", req.body().get("json"));
            return Reply.ok(payment);
        });
    }

    static JsonArray array(List<JsonObject> records) {
        JsonArray array = new JsonArray();
        records.forEach(array::add);
        return array;
    }

    private static String text(JsonObject object, String key) {
        JsonElement e = object.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** SHA-256 (hex) of the order's values in key order. */
    private static String checksum(JsonObject order) throws Exception {
        Map<String, String> sorted = new TreeMap<>();
        order.entrySet().forEach(e -> sorted.put(e.getKey(), e.getValue().getAsString()));
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(String.join("|", sorted.values()).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
