/*
 * Holds one bowler's row from a JSON leaderboard response, filled by Gson through the
 * @SerializedName keys, and carries it between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor pass all nine fields through writeValue and readValue in one shared
 * order. That pairing tags each value with its type, so nulls need no extra flag.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopBowler implements Parcelable {

  /**
   * Android finds this field by its exact name CREATOR. createFromParcel hands the parcel to the
   * protected constructor, and newArray builds typed arrays.
   */
  public static final Creator<TopBowler> CREATOR = new Creator<TopBowler>() {
    @Override
    public TopBowler createFromParcel(Parcel in) {
      return new TopBowler(in);
    }

    @Override
    public TopBowler[] newArray(int size) {
      return new TopBowler[size];
    }
  };
  /**
   * Boxed Integers let a missing JSON key stay null, and overs and economy are kept as the
   * server's text.
   */
  @SerializedName("player_id")
  @Expose
  private Integer playerId;
  @SerializedName("player_name")
  @Expose
  private String playerName;
  @SerializedName("profile_photo")
  @Expose
  private String profilePhoto;
  @SerializedName("total_wickets")
  @Expose
  private Integer totalWickets;
  @SerializedName("overs")
  @Expose
  private String overs;
  @SerializedName("runs")
  @Expose
  private Integer runs;
  @SerializedName("total_match")
  @Expose
  private Integer totalMatch;
  @SerializedName("economy")
  @Expose
  private String economy;
  @SerializedName("maidens")
  @Expose
  private Integer maidens;

  /**
   * Reads must follow writeToParcel, where maidens comes before economy, the reverse of the
   * declaration order. A read that falls out of step either silently swaps same-typed values or
   * throws ClassCastException on the cast.
   */
  protected TopBowler(Parcel in) {
    playerId = (Integer) in.readValue(Integer.class.getClassLoader());
    playerName = (String) in.readValue(String.class.getClassLoader());
    profilePhoto = (String) in.readValue(String.class.getClassLoader());
    totalWickets = (Integer) in.readValue(Integer.class.getClassLoader());
    overs = (String) in.readValue(String.class.getClassLoader());
    runs = (Integer) in.readValue(Integer.class.getClassLoader());
    totalMatch = (Integer) in.readValue(Integer.class.getClassLoader());
    maidens = (Integer) in.readValue(Integer.class.getClassLoader());
    economy = (String) in.readValue(String.class.getClassLoader());
  }

  /**
   * Used by Gson and callers, and every field starts null.
   */
  public TopBowler() {
  }

  public Integer getPlayerId() {
    return playerId;
  }

  public void setPlayerId(Integer playerId) {
    this.playerId = playerId;
  }

  public String getPlayerName() {
    return playerName;
  }

  public void setPlayerName(String playerName) {
    this.playerName = playerName;
  }

  public String getProfilePhoto() {
    return profilePhoto;
  }

  public void setProfilePhoto(String profilePhoto) {
    this.profilePhoto = profilePhoto;
  }

  public Integer getTotalWickets() {
    return totalWickets;
  }

  public void setTotalWickets(Integer totalWickets) {
    this.totalWickets = totalWickets;
  }

  public String getOvers() {
    return overs;
  }

  public void setOvers(String overs) {
    this.overs = overs;
  }

  public Integer getRuns() {
    return runs;
  }

  public void setRuns(Integer runs) {
    this.runs = runs;
  }

  public Integer getTotalMatch() {
    return totalMatch;
  }

  public void setTotalMatch(Integer totalMatch) {
    this.totalMatch = totalMatch;
  }

  public String getEconomy() {
    return economy;
  }

  public void setEconomy(String economy) {
    this.economy = economy;
  }

  public Integer getMaidens() {
    return maidens;
  }

  public void setMaidens(Integer maidens) {
    this.maidens = maidens;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeValue prefixes each value with a type tag, which is what lets readValue hand back null,
    // an Integer or a String without a separate presence flag.
    dest.writeValue(playerId);
    dest.writeValue(playerName);
    dest.writeValue(profilePhoto);
    dest.writeValue(totalWickets);
    dest.writeValue(overs);
    dest.writeValue(runs);
    dest.writeValue(totalMatch);
    dest.writeValue(maidens);
    dest.writeValue(economy);
  }

  /**
   * 0 means none of the written values is a file descriptor.
   */
  @Override
  public int describeContents() {
    return 0;
  }
}
