package com.norvirex.norvirex.model;

/**
 * One photo or video of a detail screen's media pager, as the server lists it under "media".
 */
public class Media {
    private final int mediaId;
    private final String mediaType;
    private final String media;
    private final String uploadedBy;
    private final String caption;
    private final String orientation;

    public Media(int mediaId, String mediaType, String media, String uploadedBy, String caption, String orientation) {
        this.mediaId = mediaId;
        this.mediaType = mediaType;
        this.media = media;
        this.uploadedBy = uploadedBy;
        this.caption = caption;
        this.orientation = orientation;
    }

    /** The media's address. */
    public String getMedia() {
        return media;
    }
}
