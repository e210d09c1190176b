// Stand-in for Google Mobile Ads (not served here): ads never fill.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;

public abstract class InterstitialAd {
    public abstract void show(Activity activity);
}
