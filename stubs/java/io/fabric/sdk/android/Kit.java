// Analytics stand-in: stands in for the Crashlytics/Fabric analytics SDK, which no registry serves.
package io.fabric.sdk.android;

/** A part of the SDK that Fabric.with starts. */
public abstract class Kit {
}
