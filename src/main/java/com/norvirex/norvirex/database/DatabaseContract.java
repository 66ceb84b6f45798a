/*
 * Defines the local database's table names, and the column names for a few tables, as string
 * constants so every query spells them the same way. Each table is a nested final class with a
 * TABLE_NAME and any COLUMN_ constants. The outer class has a private constructor and only holds
 * constants. A value here must match the name in the schema the database was created with, or
 * queries built from it will not find the table or column.
 */
package com.norvirex.norvirex.database;

/**
 * Table and column names of the app's local database (AppStorage).
 */
public final class DatabaseContract {

    /**
     * Private so that nothing creates an instance of this holder of constants.
     */
    private DatabaseContract() {
    }

    public static final class TeamTable {
        public static final String TABLE_NAME = "team";
        public static final String COLUMN_TEAM_ID = "team_id";
        /**
         * Uses the same string as CityTable.COLUMN_CITY_ID, so a team's city can be matched
         * against the city table's key.
         */
        public static final String COLUMN_CITY_ID = "city_id";
        public static final String COLUMN_CREATED_BY = "created_by";
        public static final String COLUMN_CAPTAIN_ID = "captain_id";
        /**
         * The column name "name" is also used by CityTable and UserTable. A query that joins these
         * tables must qualify it with the table name.
         */
        public static final String COLUMN_NAME = "name";
        public static final String COLUMN_LOGO = "logo";
        public static final String COLUMN_IS_CREATOR_TEAM_ADMIN = "is_creator_team_admin";
        public static final String COLUMN_IS_ACTIVE = "is_active";
        public static final String COLUMN_CREATED_DATE = "created_date";
        public static final String COLUMN_MODIFIED_DATE = "modified_date";
    }

    /**
     * This table and the ones after it declare only their TABLE_NAME here, except
     * PlayerBowlingTable, CityTable and UserTable, which also name columns.
     */
    public static final class MatchTable {
        public static final String TABLE_NAME = "match_info";
    }

    public static final class MatchScoreTable {
        public static final String TABLE_NAME = "match_score";
    }

    public static final class PlayerTable {
        public static final String TABLE_NAME = "player";
    }

    public static final class PlayerBattingTable {
        public static final String TABLE_NAME = "player_batting";
    }

    public static final class PlayerBowlingTable {
        public static final String TABLE_NAME = "player_bowling";
        /**
         * This is the only column this contract names for player_bowling.
         */
        public static final String COLUMN_PK_PLAYER_BOWL_ID = "player_bowl_id";
    }

    public static final class BattingDurationTable {
        public static final String TABLE_NAME = "batting_duration";
    }

    public static final class BallStatisticsTable {
        public static final String TABLE_NAME = "ball_statistics";
    }

    public static final class FallOfWicketTable {
        public static final String TABLE_NAME = "fall_of_wicket";
    }

    public static final class PartnershipTable {
        public static final String TABLE_NAME = "partnership";
    }

    public static final class PlayingSquadTable {
        public static final String TABLE_NAME = "playing_squad";
    }

    public static final class MatchNoteTable {
        public static final String TABLE_NAME = "match_note";
    }

    public static final class MatchOverSummaryTable {
        public static final String TABLE_NAME = "match_over_summary";
    }

    /** Cities by id, for their names. */
    public static final class CityTable {
        public static final String TABLE_NAME = "city";
        public static final String COLUMN_CITY_ID = "city_id";
        public static final String COLUMN_NAME = "name";
    }

    public static final class UserTable {
        public static final String TABLE_NAME = "user";
        /**
         * UserTable and TeamTable both describe people by id. A team's created_by and captain_id
         * columns hold ids in the same user_id space only if the schema says so, and this contract
         * does not state it.
         */
        public static final String COLUMN_USER_ID = "user_id";
        public static final String COLUMN_NAME = "name";
        public static final String COLUMN_PROFILE_PHOTO = "profile_photo";
    }

    public static final class UserMatchTable {
        public static final String TABLE_NAME = "user_match";
    }

    public static final class UserTournamentTable {
        public static final String TABLE_NAME = "user_tournament";
    }

    public static final class UserTeamTable {
        public static final String TABLE_NAME = "user_team";
    }
}
