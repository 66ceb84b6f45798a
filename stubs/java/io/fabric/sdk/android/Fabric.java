// Analytics stand-in: stands in for the Crashlytics/Fabric analytics SDK, which no registry serves.
package io.fabric.sdk.android;

import android.content.Context;

/** Starts the SDK's kits; here it starts nothing. */
public final class Fabric {

    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
    }
}
