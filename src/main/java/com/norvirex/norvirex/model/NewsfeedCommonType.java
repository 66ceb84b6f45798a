/*
 * Holds one newsfeed entry that is built from a server JSON object and passed between Android
 * components as a Parcelable. The JSON constructor reads every field with opt calls, so a missing
 * key gives 0 or an empty string instead of throwing, and it reformats the published date before
 * storing it. The Parcel constructor and writeToParcel must agree on field order: two ints (id,
 * then typeId), then eight strings.
 */
package com.norvirex.norvirex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.norvirex.android.util.AppUtils;

import org.json.JSONObject;

public class NewsfeedCommonType implements Parcelable {


    int id;
    String title;
    String description;
    String photo;
    String playerName;
    String redirectUrl;
    String publishedDate;
    String actionText;
    String actionButtonColor;
    private int typeId;


    /**
     * Reads values in exactly the order writeToParcel writes them; moving one read shifts every
     * later field into the wrong member.
     */
    protected NewsfeedCommonType(Parcel in) {
        id = in.readInt();
        typeId = in.readInt();
        title = in.readString();
        description = in.readString();
        photo = in.readString();
        playerName = in.readString();
        redirectUrl = in.readString();
        publishedDate = in.readString();
        actionText = in.readString();
        actionButtonColor = in.readString();
    }

    public static final Creator<NewsfeedCommonType> CREATOR = new Creator<NewsfeedCommonType>() {
        @Override
        public NewsfeedCommonType createFromParcel(Parcel in) {
            return new NewsfeedCommonType(in);
        }

        @Override
        public NewsfeedCommonType[] newArray(int size) {
            return new NewsfeedCommonType[size];
        }
    };

    /**
     * Each optInt falls back to 0 and each optString to an empty string when its key is absent, so
     * every field is non-null after this constructor.
     */
    public NewsfeedCommonType(JSONObject joNewsFeed) {

        setId(joNewsFeed.optInt("news_feed_content_id"));
        // The key string must match the server's key letter for letter; any mismatch leaves typeId
        // at 0 without an error.
        setTypeId(joNewsFeed.optInt("user_enagagement_id"));
        setTitle(joNewsFeed.optString("title"));
        setDescription(joNewsFeed.optString("description"));
        setPhoto(joNewsFeed.optString("photo"));
        setPlayerName(joNewsFeed.optString("name"));
        setRedirectUrl(joNewsFeed.optString("redirect_url"));
        setActionText(joNewsFeed.optString("button_text"));
        setActionButtonColor(joNewsFeed.optString("button_color"));
        // Converts the date from the 24-hour "yyyy-MM-dd'T'HH:mm:ss" pattern into a day-first,
        // 12-hour display pattern with an AM/PM marker, so publishedDate holds display text, not
        // the raw server value.
        setPublishedDate(AppUtils.changeDateFormat(joNewsFeed.optString("published_date"), "yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy hh:mm a"));
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getPublishedDate() {
        return publishedDate;
    }

    public void setPublishedDate(String publishedDate) {
        this.publishedDate = publishedDate;
    }

    public String getActionText() {
        return actionText;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getActionButtonColor() {
        return actionButtonColor;
    }

    public void setActionButtonColor(String actionButtonColor) {
        this.actionButtonColor = actionButtonColor;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only ints and strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must mirror the Parcel constructor above; adding a field means adding it at
        // the same position in both.
        dest.writeInt(id);
        dest.writeInt(typeId);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(photo);
        dest.writeString(playerName);
        dest.writeString(redirectUrl);
        dest.writeString(publishedDate);
        dest.writeString(actionText);
        dest.writeString(actionButtonColor);
    }
}
