/*
 * Wraps a JSON reply from the server. fromJson takes the raw "data" element plus optional page,
 * token, filter, flag and help-link fields from a Gson JsonObject, and fills in defaults for any
 * key that is absent. Callers then read data as the untyped Object, or through getJsonObject and
 * getJsonArray as org.json copies of it. The shared static Gson uses lower-case-with-underscores
 * naming and serves only toString, so its output has keys such as access_token and help_link.
 */
package com.norvirex.norvirex.api.response;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse {
    private Object data;
    private Page page = null;
    private String accessToken = null;
    private JsonObject filter = null;
    private int isUserIsTournamentScorer = 0;
    private int isChatEnable = 0;
    private String helpLink;
    /**
     * One instance serves all BaseResponse objects; it renames camelCase fields to underscore
     * form, for example isChatEnable becomes is_chat_enable.
     */
    private static Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    private JSONObject jsonObject;
    private JSONArray jsonArray;

    public BaseResponse(Object data, Page page, String accessToken, JsonObject filter, int isUserIsTournamentScorer, int isChatEnable, String helpLink) {
        this.data = data;
        this.page = page;
        this.accessToken = accessToken;
        this.filter = filter;
        this.isUserIsTournamentScorer = isUserIsTournamentScorer;
        this.isChatEnable = isChatEnable;
        this.helpLink = helpLink;
    }

    /**
     * Same as the other constructor, except that filter keeps its null default.
     */
    public BaseResponse(Object data, Page page, String accessToken, int isUserIsTournamentScorer, int isChatEnable, String helpLink) {
        this.data = data;
        this.page = page;
        this.accessToken = accessToken;
        this.isUserIsTournamentScorer = isUserIsTournamentScorer;
        this.isChatEnable = isChatEnable;
        this.helpLink = helpLink;
    }

    /**
     * Gson's get returns null for an absent key, so a reply without "data" gives null data instead
     * of an error.
     */
    public static BaseResponse fromJson(JsonObject obj) {

        JsonElement data = obj.get("data");

        // Both spellings are accepted; if both are present, "access-token" wins because it is
        // checked first.
        String accessToken = null;
        if (obj.has("access-token"))
            accessToken = obj.get("access-token").getAsString();
        else if (obj.has("access_token"))
            accessToken = obj.get("access_token").getAsString();


        Page page = null;
        if (obj.has("page"))
            page = Page.fromJson(obj.getAsJsonObject("page"));

        // Missing flags stay 0 and a missing help_link stays null.
        int isUserIsTournamentScorer = 0;
        if (obj.has("is_user_is_tournament_scorer"))
            isUserIsTournamentScorer = obj.get("is_user_is_tournament_scorer").getAsInt();

        int isChatEnable = 0;
        if (obj.has("is_match_chat_enable"))
            isChatEnable = obj.get("is_match_chat_enable").getAsInt();

        String helpLink = null;
        if (obj.has("help_link"))
            helpLink = obj.get("help_link").getAsString();

        // A "filter" in the reply must be a JSON object or getAsJsonObject throws; without one,
        // the filter field stays null.
        if (obj.has("filter"))
            return new BaseResponse(data, page, accessToken, obj.get("filter").getAsJsonObject(), isUserIsTournamentScorer, isChatEnable, helpLink);
        else
            return new BaseResponse(data, page, accessToken, isUserIsTournamentScorer, isChatEnable, helpLink);
    }

    public JsonObject getFilter() {
        return filter;
    }

    public void setFilter(JsonObject filter) {
        this.filter = filter;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public boolean hasPage() {
        return page != null;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getIsUserIsTournamentScorer() {
        return isUserIsTournamentScorer;
    }

    public void setIsUserIsTournamentScorer(int isUserIsTournamentScorer) {
        this.isUserIsTournamentScorer = isUserIsTournamentScorer;
    }

    public int getIsChatEnable() {
        return isChatEnable;
    }

    public void setIsChatEnable(int isChatEnable) {
        this.isChatEnable = isChatEnable;
    }

    public String getHelpLink() {
        return helpLink;
    }

    public void setHelpLink(String helpLink) {
        this.helpLink = helpLink;
    }

    /**
     * Casts data to a Gson JsonObject, so it throws ClassCastException when data is an array or
     * any other type. It then parses that object's text into a new org.json object on every call,
     * replacing the cached field.
     */
    public JSONObject getJsonObject() throws JSONException {
        JsonObject jsonData = (JsonObject) getData();
        jsonObject = new JSONObject(jsonData.toString());
        return jsonObject;
    }

    /**
     * The array counterpart: data must be a Gson JsonArray, and for example data [1,2] gives a
     * two-element JSONArray.
     */
    public JSONArray getJsonArray() throws JSONException {
        JsonArray jsonData = (JsonArray) getData();
        jsonArray = new JSONArray(jsonData.toString());
        return jsonArray;
    }

    @Override
    public String toString() {
        return gson.toJson(this);
    }
}
