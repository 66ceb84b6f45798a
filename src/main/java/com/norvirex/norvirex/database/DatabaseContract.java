package com.norvirex.norvirex.database;

/**
 * Table and column names of the app's local database (AppStorage).
 */
public final class DatabaseContract {

    private DatabaseContract() {
    }

    public static final class TeamTable {
        public static final String TABLE_NAME = "team";
        public static final String COLUMN_TEAM_ID = "team_id";
        public static final String COLUMN_CITY_ID = "city_id";
        public static final String COLUMN_CREATED_BY = "created_by";
        public static final String COLUMN_CAPTAIN_ID = "captain_id";
        public static final String COLUMN_NAME = "name";
        public static final String COLUMN_LOGO = "logo";
        public static final String COLUMN_IS_CREATOR_TEAM_ADMIN = "is_creator_team_admin";
        public static final String COLUMN_IS_ACTIVE = "is_active";
        public static final String COLUMN_CREATED_DATE = "created_date";
        public static final String COLUMN_MODIFIED_DATE = "modified_date";
    }

    /** Cities by id, for their names. */
    public static final class CityTable {
        public static final String TABLE_NAME = "city";
        public static final String COLUMN_CITY_ID = "city_id";
        public static final String COLUMN_NAME = "name";
    }

    /** The signed-in user. */
    public static final class UserTable {
        public static final String TABLE_NAME = "user";
        public static final String COLUMN_USER_ID = "user_id";
        public static final String COLUMN_NAME = "name";
        public static final String COLUMN_MOBILE = "mobile";
        public static final String COLUMN_PROFILE_PHOTO = "profile_photo";
    }

    /** The signed-in user's matches, tournaments and teams, cleared at sign-out. */
    public static final class UserMatchTable {
        public static final String TABLE = "user_match";
    }

    public static final class UserTournamentTable {
        public static final String TABLE = "user_tournament";
    }

    public static final class UserTeamTable {
        public static final String TABLE = "user_team";
    }
}
