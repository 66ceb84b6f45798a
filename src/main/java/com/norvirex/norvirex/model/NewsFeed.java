package com.norvirex.norvirex.model;

import org.json.JSONObject;

/**
 * The match and news records that feed cards carry.
 */
public class NewsFeed {

    /** A live, upcoming or past match of a feed card. */
    public static class Match extends MultipleMatchItem {
        private final int type;
        private final int batFirstTeamId;

        public Match(JSONObject json) {
            super(json);
            type = json.optInt("type");
            batFirstTeamId = json.optInt("bat_first_team_id");
        }

        /** 1 live, 2 upcoming, 3 past. */
        public int getType() {
            return type;
        }

        public int getBatFirstTeamId() {
            return batFirstTeamId;
        }
    }

    /** A news article of a feed card. */
    public static class News {
        private final int newsId;
        private final String title;
        private final String cityName;

        public News(JSONObject json) {
            newsId = json.optInt("news_id");
            title = json.optString("title");
            cityName = json.optString("city_name");
        }

        public int getNewsId() {
            return newsId;
        }

        public String getTitle() {
            return title;
        }

        public String getCityName() {
            return cityName;
        }
    }
}
