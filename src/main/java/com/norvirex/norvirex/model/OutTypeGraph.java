/*
 * Holds one row of dismissal and bowling-type counts for a cricket chart, filled by Gson from
 * server JSON or built directly with the six-argument constructor. Gson maps each JSON key to a
 * field through @SerializedName, and @Expose marks the field for Gson builders that honour that
 * annotation. For parceling, writeValue and readValue tag each value with its type, so null
 * Integer fields such as teamId survive the trip. The two methods must list all 15 values in the
 * same order. That order includes dismisstypeType in eighth place, even though its field is
 * declared at the end of the class.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OutTypeGraph implements Parcelable {

    @Expose
    @SerializedName("dismiss_type")
    private String dismissType;
    @Expose
    @SerializedName("total_count")
    private int totalCount;
    @Expose
    @SerializedName("team_id")
    private Integer teamId;
    @Expose
    @SerializedName("inning")
    private Integer inning;
    @Expose
    @SerializedName("dismiss_type_id")
    private Integer dismissTypeId;
    @Expose
    @SerializedName("player_id")
    private Integer playerId;
    @Expose
    @SerializedName("total_wickets")
    private int totalWickets;
    @Expose
    @SerializedName("player_a_total_count")
    private int totalCountPlayerA;
    @Expose
    @SerializedName("player_b_total_count")
    private int totalCountPlayerB;
    @Expose
    @SerializedName("fielding_type")
    private String fieldingType;
    @Expose
    @SerializedName("dismiss_id")
    private Integer dismissId;

    @Expose
    @SerializedName("bowling_type_id")
    private String bowlingTypeId;

    @Expose
    @SerializedName("bowling_type_name")
    private String bowlingTypeName;

    @Expose
    @SerializedName("bowling_type_code")
    private String bowlingTypeCode;

    /**
     * Fills only six fields. The count goes into totalCount and the dismissal name into
     * dismissType. teamId, playerId and the other Integer fields stay null, and the remaining ints
     * stay 0.
     */
    public OutTypeGraph(Integer inning, Integer dismissId, String dismissTypeName, int bowlingTypeCount,
                        String bowlingTypeId, String bowlingTypeName) {
        this.inning = inning;
        this.dismissId = dismissId;
        this.dismissType = dismissTypeName;
        this.totalCount = bowlingTypeCount;
        this.bowlingTypeId = bowlingTypeId;
        this.bowlingTypeName = bowlingTypeName;
    }

    /**
     *
     * @return The dismissType
     */
    public String getDismissType() {
        return dismissType;
    }

    /**
     *
     * @param dismissType
     * The dismiss_type
     */
    public void setDismissType(String dismissType) {
        this.dismissType = dismissType;
    }

    /**
     *
     * @return The totalCount
     */
    public int getTotalCount() {
        return totalCount;
    }

    /**
     *
     * @param totalCount
     * The total_count
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * @return The teamId
     */
    public Integer getTeamId() {
        return teamId;
    }

    /**
     * @param teamId The team_id
     */
    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }
    /**
     *
     * @return The inning
     */
    public Integer getInning() {
        return inning;
    }

    /**
     *
     * @param inning
     * The inning
     */
    public void setInning(Integer inning) {
        this.inning = inning;
    }

    /**
     *
     * @return The dismiss_type_id
     */

    public Integer getDismissTypeId() {
        return dismissTypeId;
    }

    /**
     *
     * @param dismissTypeId
     * The dismiss_type_id
     */
    public void setDismissTypeId(Integer dismissTypeId) {
        this.dismissTypeId = dismissTypeId;
    }
    public Integer getPlayerId() {
        return playerId;
    }

    public void setPlayerId(Integer playerId) {
        this.playerId = playerId;
    }

    /**
     * Boxes the primitive int field, so this never returns null; an unset value comes back as 0.
     */
    public Integer getTotalWickets() {
        return totalWickets;
    }

    /**
     * Chosen for Integer arguments; passing a null Integer throws NullPointerException when it is
     * unboxed into the int field. Plain int arguments go to the int overload below.
     */
    public void setTotalWickets(Integer totalWickets) {
        this.totalWickets = totalWickets;
    }

    public int getTotalCountPlayerA() {
        return totalCountPlayerA;
    }

    public void setTotalCountPlayerA(int totalCountPlayerA) {
        this.totalCountPlayerA = totalCountPlayerA;
    }

    public int getTotalCountPlayerB() {
        return totalCountPlayerB;
    }

    public void setTotalCountPlayerB(int totalCountPlayerB) {
        this.totalCountPlayerB = totalCountPlayerB;
    }

    public String getFieldingType() {
        return fieldingType;
    }

    public void setFieldingType(String fieldingType) {
        this.fieldingType = fieldingType;
    }

    /**
     * A no-argument constructor that Gson can use when it builds instances from JSON, leaving
     * every field at its default.
     */
    public OutTypeGraph() {

    }

    public void setTotalWickets(int totalWickets) {
        this.totalWickets = totalWickets;
    }

    public String getBowlingTypeId() {
        return bowlingTypeId;
    }

    public void setBowlingTypeId(String bowlingTypeId) {
        this.bowlingTypeId = bowlingTypeId;
    }

    public String getBowlingTypeName() {
        return bowlingTypeName;
    }

    public void setBowlingTypeName(String bowlingTypeName) {
        this.bowlingTypeName = bowlingTypeName;
    }

    public String getBowlingTypeCode() {
        return bowlingTypeCode;
    }

    public void setBowlingTypeCode(String bowlingTypeCode) {
        this.bowlingTypeCode = bowlingTypeCode;
    }

    public Integer getDismissId() {
        return dismissId;
    }

    public void setDismissId(Integer dismissId) {
        this.dismissId = dismissId;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the parcel format. The constructor at the Parcel side reads the same
        // 15 values in the same order, so any change must be made in both places.
        dest.writeValue(dismissType);
        dest.writeValue(totalCount);
        dest.writeValue(teamId);
        dest.writeValue(inning);
        dest.writeValue(playerId);
        dest.writeValue(dismissTypeId);
        dest.writeValue(dismissId);
        // Written eighth, between dismissId and totalWickets; its field declaration at the bottom
        // of the class does not affect this position.
        dest.writeValue(dismisstypeType);
        dest.writeValue(totalWickets);
        dest.writeValue(totalCountPlayerA);
        dest.writeValue(totalCountPlayerB);
        dest.writeValue(fieldingType);
        dest.writeValue(bowlingTypeId);
        dest.writeValue(bowlingTypeName);
        dest.writeValue(bowlingTypeCode);
    }

    protected OutTypeGraph(Parcel in) {
        this.dismissType = (String) in.readValue(String.class.getClassLoader());
        // writeValue boxed the int as an Integer, so the cast succeeds and then unboxes into the
        // int field. int.class.getClassLoader() returns null, and Parcel reads Integers and
        // Strings without needing a loader.
        this.totalCount = (Integer) in.readValue(int.class.getClassLoader());
        this.teamId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.inning = (Integer) in.readValue(Integer.class.getClassLoader());
        this.playerId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.dismissTypeId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.dismissId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.dismisstypeType = (String) in.readValue(String.class.getClassLoader());
        // totalWickets was written from an int, so the Integer read back is never null and unboxes
        // without error.
        this.totalWickets = (Integer) in.readValue(Integer.class.getClassLoader());
        this.totalCountPlayerA = (Integer) in.readValue(int.class.getClassLoader());
        this.totalCountPlayerB = (Integer) in.readValue(int.class.getClassLoader());
        this.fieldingType = (String) in.readValue(String.class.getClassLoader());
        this.bowlingTypeId = (String) in.readValue(String.class.getClassLoader());
        this.bowlingTypeName = (String) in.readValue(String.class.getClassLoader());
        this.bowlingTypeCode = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Android calls createFromParcel to rebuild an instance through the protected Parcel
     * constructor, and newArray to size arrays of this type.
     */
    public static final Parcelable.Creator<OutTypeGraph> CREATOR = new Parcelable.Creator<OutTypeGraph>() {
        @Override
        public OutTypeGraph createFromParcel(Parcel source) {
            return new OutTypeGraph(source);
        }

        @Override
        public OutTypeGraph[] newArray(int size) {
            return new OutTypeGraph[size];
        }
    };

    public String getDismisstypeType() {
        return dismisstypeType;
    }

    public void setDismisstypeType(String dismisstypeType) {
        this.dismisstypeType = dismisstypeType;
    }

    /**
     * Declared after the methods, but Java lets the class use it anywhere, and Gson fills it from
     * the "dismisstype_type" key like the others.
     */
    @Expose
    @SerializedName("dismisstype_type")
    private String dismisstypeType;

}
