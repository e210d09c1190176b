/*
 * Listener for a Facebook interstitial that shows the ad as soon as it loads and only logs load
 * errors. The other callbacks do nothing.
 */
package unnamed;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Shows the fallback interstitial as soon as it has loaded.
 */
public class InterstitialListener implements InterstitialAdListener {
    private final InterstitialAd interstitialAd;

    public InterstitialListener(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The isAdInvalidated check skips showing an ad that has expired or been destroyed since
        // it was loaded.
        if (!interstitialAd.isAdInvalidated()) interstitialAd.show();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.d("InterstitialListener", "interstitial failed: " + adError.getErrorMessage());
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
