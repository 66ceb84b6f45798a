// Analytics stand-in: stands in for the Crashlytics/Fabric analytics SDK, which no registry serves.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/** The crash-report kit; here it reports nothing. */
public class Crashlytics extends Kit {
}
