// Stand-in for Google Mobile Ads (not served here): ads never fill.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    //a banner as wide as asked, 50 dp high
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Google derives the height from the device; this stub fixes it.
        return new AdSize(width, 50);
    }
}
