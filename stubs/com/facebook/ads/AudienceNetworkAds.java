// Stand-in for Facebook Audience Network (not served here): ads never fill.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private static boolean initialized;

    /**
     * Sets initialized at once; the real SDK initializes asynchronously.
     */
    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }
}
