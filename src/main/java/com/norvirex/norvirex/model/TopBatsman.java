/*
 * Holds one player's row from a JSON leaderboard response, filled by Gson through the
 * @SerializedName keys, and lets that row travel between Android components as a Parcelable.
 * Besides batting figures it also carries bowling figures such as wickets, overs, economy rate and
 * maidens. writeToParcel and the Parcel constructor walk the same 18 fields in the same order.
 * Every Integer is preceded by a presence byte so that null survives the trip. CREATOR connects
 * the constructor to the Parcel machinery, and apart from parceling each field is reached only
 * through its getter and setter.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopBatsman implements Parcelable {

  /**
   * Android looks this field up by its exact name CREATOR when unparceling. createFromParcel
   * delegates to the protected constructor, and newArray lets typed arrays such as TopBatsman[] be
   * built from a parcel.
   */
  public static final Creator<TopBatsman> CREATOR = new Creator<TopBatsman>() {
    @Override
    public TopBatsman createFromParcel(Parcel in) {
      return new TopBatsman(in);
    }

    @Override
    public TopBatsman[] newArray(int size) {
      return new TopBatsman[size];
    }
  };
  @SerializedName("player_id")
  @Expose
  private Integer playerId;
  @SerializedName("player_name")
  @Expose
  private String playerName;
  @SerializedName("profile_photo")
  @Expose
  private String profilePhoto;
  @SerializedName("total_runs")
  @Expose
  private Integer totalRuns;
  @SerializedName("total_match")
  @Expose
  private Integer totalMatch;
  @SerializedName("4s")
  @Expose
  private Integer _4s;
  @SerializedName("6s")
  @Expose
  private Integer _6s;
  /**
   * Strike rate, like overs and economy rate below, is kept as the text the server sends and is
   * never parsed in this class.
   */
  @SerializedName("SR")
  @Expose
  private String sR;
  @SerializedName("team_id")
  @Expose
  private Integer teamId;
  @SerializedName("inning")
  @Expose
  private Integer inning;
  @SerializedName("is_out")
  @Expose
  private Integer isOut;
  @SerializedName("is_player_pro")
  @Expose
  private Integer isPlayerPro;
  @SerializedName("balls")
  @Expose
  private Integer balls;
  @SerializedName("wickets")
  @Expose
  private Integer wickets;
  @SerializedName("overs")
  @Expose
  private String overs;
  @SerializedName("economy_rate")
  @Expose
  private String economyRate;
  @SerializedName("maidens")
  @Expose
  private Integer maidens;
  @SerializedName("0s")
  @Expose
  private Integer _0s;

  /**
   * Gson and callers use this no-argument constructor, and every field starts null.
   */
  public TopBatsman() {
  }

  /**
   * Reads fields in exactly the order writeToParcel wrote them. Swapping any two reads, or adding
   * a field on one side only, shifts every later value and corrupts the object.
   */
  protected TopBatsman(Parcel in) {
    // A leading byte of 0 means the Integer was null and no int follows; any other byte means an
    // int follows. For teamId = 7 the parcel holds byte 1 then int 7, while for null it holds only
    // byte 0. Reading the int unconditionally would therefore consume the next field's data.
    if (in.readByte() == 0) {
      teamId = null;
    } else {
      teamId = in.readInt();
    }
    if (in.readByte() == 0) {
      inning = null;
    } else {
      inning = in.readInt();
    }
    if (in.readByte() == 0) {
      playerId = null;
    } else {
      playerId = in.readInt();
    }
    // readString restores null strings by itself, so strings need no presence byte.
    playerName = in.readString();
    profilePhoto = in.readString();
    if (in.readByte() == 0) {
      totalRuns = null;
    } else {
      totalRuns = in.readInt();
    }
    if (in.readByte() == 0) {
      balls = null;
    } else {
      balls = in.readInt();
    }
    if (in.readByte() == 0) {
      totalMatch = null;
    } else {
      totalMatch = in.readInt();
    }

    if (in.readByte() == 0) {
      _0s = null;
    } else {
      _0s = in.readInt();
    }
    if (in.readByte() == 0) {
      _4s = null;
    } else {
      _4s = in.readInt();
    }
    if (in.readByte() == 0) {
      _6s = null;
    } else {
      _6s = in.readInt();
    }
    sR = in.readString();
    if (in.readByte() == 0) {
      isOut = null;
    } else {
      isOut = in.readInt();
    }
    if (in.readByte() == 0) {
      isPlayerPro = null;
    } else {
      isPlayerPro = in.readInt();
    }
    if (in.readByte() == 0) {
      maidens = null;
    } else {
      maidens = in.readInt();
    }
    if (in.readByte() == 0) {
      wickets = null;
    } else {
      wickets = in.readInt();
    }

    // The two bowling strings come last. A new field must be appended both here and at the end of
    // writeToParcel, in the same position.
    overs = in.readString();
    economyRate = in.readString();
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

  public Integer getTotalRuns() {
    return totalRuns;
  }

  public void setTotalRuns(Integer totalRuns) {
    this.totalRuns = totalRuns;
  }

  public Integer getTotalMatch() {
    return totalMatch;
  }

  public void setTotalMatch(Integer totalMatch) {
    this.totalMatch = totalMatch;
  }

  public Integer get4s() {
    return _4s;
  }

  public void set4s(Integer _4s) {
    this._4s = _4s;
  }

  public Integer get6s() {
    return _6s;
  }

  public void set6s(Integer _6s) {
    this._6s = _6s;
  }

  public String getSR() {
    return sR;
  }

  public void setSR(String sR) {
    this.sR = sR;
  }

  public Integer getTeamId() {
    return teamId;
  }

  public void setTeamId(Integer teamId) {
    this.teamId = teamId;
  }

  public Integer getInning() {
    return inning;
  }

  public void setInning(Integer inning) {
    this.inning = inning;
  }

  public Integer getIsOut() {
    return isOut;
  }

  public void setIsOut(Integer isOut) {
    this.isOut = isOut;
  }

  public Integer getIsPlayerPro() {
    return isPlayerPro;
  }

  public void setIsPlayerPro(Integer isPlayerPro) {
    this.isPlayerPro = isPlayerPro;
  }

  public Integer getBalls() {
    return balls;
  }

  public void setBalls(Integer balls) {
    this.balls = balls;
  }

  public String getOvers() {
    return overs;
  }

  public void setOvers(String overs) {
    this.overs = overs;
  }

  public Integer getMaidens() {
    return maidens;
  }

  public void setMaidens(Integer maidens) {
    this.maidens = maidens;
  }

  public Integer getWickets() {
    return wickets;
  }

  public void setWickets(Integer wickets) {
    this.wickets = wickets;
  }

  public String getEconomyRate() {
    return economyRate;
  }

  public void setEconomyRate(String economyRate) {
    this.economyRate = economyRate;
  }

  public Integer get_0s() {
    return _0s;
  }

  public void set_0s(Integer _0s) {
    this._0s = _0s;
  }

  /**
   * Writes each Integer as a presence byte followed, only when non-null, by its int, and writes
   * each String directly with writeString. flags is not consulted.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {

    if (teamId == null) {
      dest.writeByte((byte) (0));
    } else {
      dest.writeByte((byte) (1));
      dest.writeInt(teamId);
    }
    if (inning == null) {
      dest.writeByte((byte) (0));
    } else {
      dest.writeByte((byte) (1));
      dest.writeInt(inning);
    }
    if (playerId == null) {
      dest.writeByte((byte) (0));
    } else {
      dest.writeByte((byte) (1));
      dest.writeInt(playerId);
    }
    dest.writeString(playerName);
    dest.writeString(profilePhoto);
    if (totalRuns == null) {
      dest.writeByte((byte) (0));
    } else {
      dest.writeByte((byte) (1));
      dest.writeInt(totalRuns);
    }
    if (balls == null) {
      dest.writeByte((byte) (0));
    } else {
      dest.writeByte((byte) (1));
      dest.writeInt(balls);
    }
    if (totalMatch == null) {
      dest.writeByte((byte) (0));
    } else {
      dest.writeByte((byte) (1));
      dest.writeInt(totalMatch);
    }

    if (_0s == null) {
      dest.writeByte((byte) (0));
    } else {
      dest.writeByte((byte) (1));
      dest.writeInt(_0s);
    }

    if (_4s == null) {
      dest.writeByte((byte) (0));
    } else {
      dest.writeByte((byte) (1));
      dest.writeInt(_4s);
    }
    if (_6s == null) {
      dest.writeByte((byte) (0));
    } else {
      dest.writeByte((byte) (1));
      dest.writeInt(_6s);
    }
    dest.writeString(sR);
    if (isOut == null) {
      dest.writeByte((byte) (0));
    } else {
      dest.writeByte((byte) (1));
      dest.writeInt(isOut);
    }
    if (isPlayerPro == null) {
      dest.writeByte((byte) (0));
    } else {
      dest.writeByte((byte) (1));
      dest.writeInt(isPlayerPro);
    }
    if (maidens == null) {
      dest.writeByte((byte) (0));
    } else {
      dest.writeByte((byte) (1));
      dest.writeInt(maidens);
    }
    if (wickets == null) {
      dest.writeByte((byte) (0));
    } else {
      dest.writeByte((byte) (1));
      dest.writeInt(wickets);
    }

    dest.writeString(overs);
    dest.writeString(economyRate);
  }

  /**
   * 0 tells Android that the parcel holds no file descriptors or other special objects.
   */
  @Override
  public int describeContents() {
    return 0;
  }
}
