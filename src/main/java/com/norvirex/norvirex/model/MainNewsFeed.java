package com.norvirex.norvirex.model;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * One card of the home feed, read from one JSON object. The card's kind is its item type, found
 * from the "type" text; a type with no card (item type 0) is not shown. The kind-specific record
 * is the "data" object, read by the getter of that kind.
 */
public class MainNewsFeed {
    /** The item type of each "type" text is its index here. */
    private static final List<String> TYPES = Arrays.asList("", "MATCH_LIVE", "MATCH_UPCOMING", "MATCH_PAST",
            "MATCH_HERO", "BADGE", "TOURNAMENT_HERO", "TOURNAMENTS", "NEWS", "TOURNAMENT", "SUGGESTED_PLAYERS",
            "GROUND", "ACADEMY", "CRICKET_TIPS", "ANNOUNCEMENT", "SPONSOR", "CRICKET_VIDEO", "FEATURE_MATCHES",
            "FEATURE_TOURNAMENTS", "FEATURE_NEWS", "HEROES", "QUIZ", "POLL", "TRIVIA", "RULE", "GO_PRO",
            "WINNING_TEAM", "RUNNER_UP_TEAM");

    private final String id;
    private final String type;
    private final String subType;
    private final String dataSubType;
    private final String redirectId;
    private final int typeId;
    private final int itemType;
    private final String title;
    private final String description;
    private final JSONObject data;
    private int totalLikes;
    private int isLike;
    private final List<Player> players = new ArrayList<>();
    private final List<TournamentModel> tournaments = new ArrayList<>();

    public MainNewsFeed(Context context, JSONObject json) {
        id = json.optString("id");
        type = json.optString("type");
        subType = json.optString("sub_type");
        dataSubType = json.optString("data_sub_type");
        redirectId = json.optString("redirect_id");
        typeId = json.optInt("type_id");
        itemType = Math.max(0, TYPES.indexOf(type.toUpperCase(Locale.ROOT)));
        title = json.optString("title");
        description = json.optString("description");
        totalLikes = json.optInt("total_likes");
        isLike = json.optInt("is_like");
        JSONObject record = json.optJSONObject("data");
        data = record == null ? new JSONObject() : record;
        JSONArray list = data.optJSONArray("players");
        for (int i = 0; list != null && i < list.length(); i++) {
            players.add(new Player(list.optJSONObject(i)));
        }
        list = data.optJSONArray("tournaments");
        for (int i = 0; list != null && i < list.length(); i++) {
            TournamentModel tournament = tournament(list.optJSONObject(i));
            if (tournament != null) {
                tournaments.add(tournament);
            }
        }
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getSubType() {
        return subType;
    }

    public String getDataSubType() {
        return dataSubType;
    }

    public String getRedirectId() {
        return redirectId;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getTotalLikes() {
        return totalLikes;
    }

    public void setTotalLikes(int totalLikes) {
        this.totalLikes = totalLikes;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public NewsFeed.Match getMatchLive() {
        return new NewsFeed.Match(data);
    }

    public NewsFeed.Match getMatchUpcoming() {
        return new NewsFeed.Match(data);
    }

    public MultipleMatchItem getMatchPast() {
        return new MultipleMatchItem(data);
    }

    public TournamentWinner getMatchHero() {
        return new TournamentWinner(data);
    }

    public TournamentWinner getTournamentHero() {
        return new TournamentWinner(data);
    }

    public TournamentWinner getWinningTeam() {
        return new TournamentWinner(data);
    }

    public TournamentWinner getRunnerUpTeam() {
        return new TournamentWinner(data);
    }

    public NewsFeed.News getNews() {
        return new NewsFeed.News(data);
    }

    /** The card's tournament, or null when its record names none. */
    public TournamentModel getTournament() {
        return tournament(data);
    }

    private static TournamentModel tournament(JSONObject record) {
        try {
            return new TournamentModel(record);
        } catch (JSONException e) {
            return null;
        }
    }

    public BookGroundModel getGround() {
        return new BookGroundModel(data);
    }

    public BookCoachModel getAcademy() {
        return new BookCoachModel(data);
    }

    public CricketTips getCricketTips() {
        return new CricketTips(data);
    }

    public CricketTips getCricketVideo() {
        return new CricketTips(data);
    }

    public NewsfeedCommonType getAnnouncement() {
        return new NewsfeedCommonType(data);
    }

    public NewsfeedCommonType getSponsor() {
        return new NewsfeedCommonType(data);
    }

    public NewsfeedCommonType getTrivia() {
        return new NewsfeedCommonType(data);
    }

    public NewsfeedCommonType getRule() {
        return new NewsfeedCommonType(data);
    }

    /** The players of a suggested-players card. */
    public List<Player> getSuggestedPlayerList() {
        return players;
    }

    /** The players of a heroes card. */
    public List<Player> getHeroesList() {
        return players;
    }

    public List<TournamentModel> getTournamentsList() {
        return tournaments;
    }

    /**
     * The adapter of a list showing this card's players, to redraw a player after a follow; null,
     * as no card shows its players in a list of their own yet.
     */
    public RecyclerView.Adapter getPlayerAdapter() {
        return null;
    }

    public RecyclerView.Adapter getDashboardPlayerAdapter() {
        return null;
    }

    /** The same for the card's tournaments. */
    public RecyclerView.Adapter getTournamentAdapter() {
        return null;
    }
}
