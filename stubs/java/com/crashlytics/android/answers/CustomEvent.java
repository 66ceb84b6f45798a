// Analytics stand-in: stands in for the Crashlytics/Fabric analytics SDK, which no registry serves.
package com.crashlytics.android.answers;

/** An event with a name of its own and attributes. Values are not kept. */
public class CustomEvent {

    public CustomEvent(String eventName) {
    }

    public CustomEvent putCustomAttribute(String key, String value) {
        return this;
    }

    public CustomEvent putCustomAttribute(String key, Number value) {
        return this;
    }
}
