package com.norvirex.norvirex.api;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * Runs the app's calls, kept by tag so a screen can cancel all its calls with one tag; a
 * cancelled call delivers no callback.
 */
public class ApiCallManager {
    private static final Map<String, List<Call<JsonObject>>> calls = new HashMap<>();

    public static synchronized void enqueue(String tag, Call<JsonObject> call, CallbackAdapter callback) {
        List<Call<JsonObject>> tagged = calls.get(tag);
        if (tagged == null) {
            tagged = new ArrayList<>();
            calls.put(tag, tagged);
        }
        tagged.add(call);
        call.enqueue(callback);
    }

    public static synchronized void cancelCall(String tag) {
        List<Call<JsonObject>> tagged = calls.remove(tag);
        if (tagged != null) {
            for (Call<JsonObject> call : tagged) {
                call.cancel();
            }
        }
    }
}
