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

    /** Which user belongs to which team. */
    public static final class UserTeamTable {
        public static final String TABLE_NAME = "user_team";
    }
}
