// Analytics stand-in: stands in for the Crashlytics/Fabric analytics SDK, which no registry serves.
package com.crashlytics.android.answers;

/** A piece of content was viewed. Values are not kept. */
public class ContentViewEvent {

    public ContentViewEvent putContentName(String value) {
        return this;
    }

    public ContentViewEvent putContentType(String value) {
        return this;
    }

    public ContentViewEvent putContentId(String value) {
        return this;
    }

    public ContentViewEvent putCustomAttribute(String key, String value) {
        return this;
    }

    public ContentViewEvent putCustomAttribute(String key, Number value) {
        return this;
    }
}
