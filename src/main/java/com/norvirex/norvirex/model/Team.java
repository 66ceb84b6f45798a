/*
 * Models a team that can come from four sources: a Parcel, a database Cursor, server JSON, and
 * JSON keyed by the team table's column names. Each source fills a different subset of fields, and
 * the rest keep Java defaults (0, null, false). getContentValue writes back only the seven columns
 * the Cursor constructor reads, so those seven survive a database round trip. The other fields,
 * such as isActive, the dates, fours and sixs, do not. Parceling writes all 16 fields, and the
 * Parcel constructor must read them in the same order.
 */
package com.norvirex.norvirex.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.database.DatabaseContract;

import org.json.JSONObject;

public class Team implements Parcelable {
    private int pk_teamID;
    private int fk_cityID;
    private int fk_createdBy;
    private int isActive;
    private int fk_captainID;
    private int isCreatorTeamAdmin;
    private int fk_pathID;
    private String name;
    private String teamLogoUrl;
    private String createdDate;
    private String modifiedDate;
    private String teamLogoType;
    private int isTeamSecured;
    /**
     * Unlike the private fields above, these three have package access, so other classes in this
     * package can set them without the setters.
     */
    int fours;
    int sixs;
    /**
     * No constructor other than the Parcel one sets this. It starts false and changes only through
     * setSelected, yet it is still carried across parcels.
     */
    boolean isSelected;

    /**
     * Field order must match writeToParcel exactly: seven ints, five strings, two ints, then
     * isTeamSecured, fours, sixs and a byte for isSelected.
     */
    protected Team(Parcel in) {
        pk_teamID = in.readInt();
        fk_cityID = in.readInt();
        fk_createdBy = in.readInt();
        isActive = in.readInt();
        fk_captainID = in.readInt();
        isCreatorTeamAdmin = in.readInt();
        fk_pathID = in.readInt();
        name = in.readString();
        teamLogoUrl = in.readString();
        createdDate = in.readString();
        modifiedDate = in.readString();
        teamLogoType = in.readString();
        isTeamSecured = in.readInt();
        fours = in.readInt();
        sixs = in.readInt();
        // The boolean travels as one byte; any nonzero value reads back as true.
        isSelected = in.readByte() != 0;
    }

    public static final Creator<Team> CREATOR = new Creator<Team>() {
        @Override
        public Team createFromParcel(Parcel in) {
            return new Team(in);
        }

        @Override
        public Team[] newArray(int size) {
            return new Team[size];
        }
    };

    /**
     * Sets six fields; isActive, isCreatorTeamAdmin, fk_pathID, the dates and the counts stay at
     * their defaults.
     */
    public Team(int pk_teamID, int fk_cityID, int fk_createdBy, int fk_captainID, String name, String teamLogoUrl) {
        this.pk_teamID = pk_teamID;
        this.fk_cityID = fk_cityID;
        this.fk_createdBy = fk_createdBy;
        this.fk_captainID = fk_captainID;
        this.name = name;
        this.teamLogoUrl = teamLogoUrl;
    }

    /**
     * The cursor must already sit on a row and contain all seven named columns. getColumnIndex
     * returns -1 for a column the query did not select.
     */
    public Team(Cursor cursor) {

        this.setPk_teamID(cursor.getInt(cursor.getColumnIndex(DatabaseContract.TeamTable.COLUMN_TEAM_ID)));
        this.setFk_cityID(cursor.getInt(cursor.getColumnIndex(DatabaseContract.TeamTable.COLUMN_CITY_ID)));
        this.setFk_createdBy(cursor.getInt(cursor.getColumnIndex(DatabaseContract.TeamTable.COLUMN_CREATED_BY)));
        this.setFk_captainID(cursor.getInt(cursor.getColumnIndex(DatabaseContract.TeamTable.COLUMN_CAPTAIN_ID)));
        this.setName(cursor.getString(cursor.getColumnIndex(DatabaseContract.TeamTable.COLUMN_NAME)));
        this.setTeamLogoUrl(cursor.getString(cursor.getColumnIndex(DatabaseContract.TeamTable.COLUMN_LOGO)));
        this.setIsCreatorTeamAdmin(cursor.getInt(cursor.getColumnIndex(DatabaseContract.TeamTable.COLUMN_IS_CREATOR_TEAM_ADMIN)));
    }

    public Team(JSONObject joTeam) {
        setPk_teamID(joTeam.optInt("team_id"));
        // Prefers the "team_name" key. When that value counts as empty, it falls back to the key
        // named by the table's name column, so both JSON shapes give a name. If both are missing,
        // the name is an empty string.
        if (AppUtils.isEmptyString(joTeam.optString("team_name"))) {
            setName(joTeam.optString(DatabaseContract.TeamTable.COLUMN_NAME));
        } else {
            setName(joTeam.optString("team_name"));
        }
        setTeamLogoUrl(joTeam.optString("logo"));
        setIsTeamSecured(joTeam.optInt("is_team_secure"));
        setFk_createdBy(joTeam.optInt("created_by"));
        setFk_captainID(joTeam.optInt("captain_id"));
        setFk_cityID(joTeam.optInt("city_id"));
        setIsCreatorTeamAdmin(joTeam.optInt("is_creator_team_admin"));
        // Only this constructor and the Parcel constructor fill fours, sixs and isTeamSecured; the
        // database path never stores them.
        setFours(joTeam.optInt("total_four"));
        setSixs(joTeam.optInt("total_six"));
    }

    /**
     * Reads keys named after the table's column constants, so it suits JSON that mirrors a stored
     * row. It also fills isActive and the two dates, which getContentValue does not write.
     */
    public Team(JSONObject joTeam, boolean fromDatabase) {
        setPk_teamID(joTeam.optInt(DatabaseContract.TeamTable.COLUMN_TEAM_ID));
        setName(joTeam.optString(DatabaseContract.TeamTable.COLUMN_NAME));
        setFk_cityID(joTeam.optInt(DatabaseContract.TeamTable.COLUMN_CITY_ID));
        setFk_createdBy(joTeam.optInt(DatabaseContract.TeamTable.COLUMN_CREATED_BY));
        setFk_captainID(joTeam.optInt(DatabaseContract.TeamTable.COLUMN_CAPTAIN_ID));
        setIsCreatorTeamAdmin(joTeam.optInt(DatabaseContract.TeamTable.COLUMN_IS_CREATOR_TEAM_ADMIN));
        setIsActive(joTeam.optInt(DatabaseContract.TeamTable.COLUMN_IS_ACTIVE));
        setCreatedDate(joTeam.optString(DatabaseContract.TeamTable.COLUMN_CREATED_DATE));
        setModifiedDate(joTeam.optString(DatabaseContract.TeamTable.COLUMN_MODIFIED_DATE));

        // The logo comes from the literal "logo" key, not from the table's logo column constant
        // that the Cursor constructor and getContentValue use.
        setTeamLogoUrl(joTeam.optString("logo"));
    }


    public Team() {

    }

    public Team(int id, String name) {
        setPk_teamID(id);
        setName(name);
    }

    /**
     * Puts exactly the seven columns that the Cursor constructor reads. For example, a team with
     * fours 3 that is saved and then reloaded through the Cursor constructor comes back with fours
     * 0.
     */
    public ContentValues getContentValue() {
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseContract.TeamTable.COLUMN_TEAM_ID, getPk_teamID());
        contentValues.put(DatabaseContract.TeamTable.COLUMN_CITY_ID, getFk_cityID());
        contentValues.put(DatabaseContract.TeamTable.COLUMN_CREATED_BY, getFk_createdBy());
        contentValues.put(DatabaseContract.TeamTable.COLUMN_CAPTAIN_ID, getFk_captainID());
        contentValues.put(DatabaseContract.TeamTable.COLUMN_NAME, getName());
        contentValues.put(DatabaseContract.TeamTable.COLUMN_LOGO, getTeamLogoUrl());
        contentValues.put(DatabaseContract.TeamTable.COLUMN_IS_CREATOR_TEAM_ADMIN, getIsCreatorTeamAdmin());
        return contentValues;
    }

    public int getPk_teamID() {
        return pk_teamID;
    }

    public void setPk_teamID(int pk_teamID) {
        this.pk_teamID = pk_teamID;
    }

    public int getFk_cityID() {
        return fk_cityID;
    }

    public void setFk_cityID(int fk_cityID) {
        this.fk_cityID = fk_cityID;
    }

    public int getFk_createdBy() {
        return fk_createdBy;
    }

    public void setFk_createdBy(int fk_createdBy) {
        this.fk_createdBy = fk_createdBy;
    }

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public int getFk_captainID() {
        return fk_captainID;
    }

    public void setFk_captainID(int fk_captainID) {
        this.fk_captainID = fk_captainID;
    }

    public int getIsCreatorTeamAdmin() {
        return isCreatorTeamAdmin;
    }

    public void setIsCreatorTeamAdmin(int isCreatorTeamAdmin) {
        this.isCreatorTeamAdmin = isCreatorTeamAdmin;
    }

    public int getFk_pathID() {
        return fk_pathID;
    }

    public void setFk_pathID(int fk_pathID) {
        this.fk_pathID = fk_pathID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTeamLogoUrl() {
        return teamLogoUrl;
    }

    public void setTeamLogoUrl(String teamLogoUrl) {
        this.teamLogoUrl = teamLogoUrl;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public String getTeamLogoType() {
        return teamLogoType;
    }

    public void setTeamLogoType(String teamLogoType) {
        this.teamLogoType = teamLogoType;
    }


    public int getIsTeamSecured() {
        return isTeamSecured;
    }

    public void setIsTeamSecured(int isTeamSecured) {
        this.isTeamSecured = isTeamSecured;
    }

    public int getFours() {
        return fours;
    }

    public void setFours(int fours) {
        this.fours = fours;
    }

    public int getSixs() {
        return sixs;
    }

    public void setSixs(int sixs) {
        this.sixs = sixs;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        // Returns the team name, so string conversion shows that name. It is null for a team built
        // with the no-argument constructor and never given a name.
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel format: the write order must stay identical to the read order in the Parcel
        // constructor.
        dest.writeInt(pk_teamID);
        dest.writeInt(fk_cityID);
        dest.writeInt(fk_createdBy);
        dest.writeInt(isActive);
        dest.writeInt(fk_captainID);
        dest.writeInt(isCreatorTeamAdmin);
        dest.writeInt(fk_pathID);
        dest.writeString(name);
        dest.writeString(teamLogoUrl);
        dest.writeString(createdDate);
        dest.writeString(modifiedDate);
        dest.writeString(teamLogoType);
        dest.writeInt(isTeamSecured);
        dest.writeInt(fours);
        dest.writeInt(sixs);
        // Encodes the flag as 1 or 0 because the parcel stores it as a byte.
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }
}
