// Analytics stand-in: stands in for the Crashlytics/Fabric analytics SDK, which no registry serves.
package com.crashlytics.android.answers;

/** Something was shared. Values are not kept. */
public class ShareEvent {

    public ShareEvent putMethod(String value) {
        return this;
    }

    public ShareEvent putContentName(String value) {
        return this;
    }

    public ShareEvent putContentType(String value) {
        return this;
    }
}
