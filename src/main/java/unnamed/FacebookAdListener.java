/*
 * Keeps the viewer activity's interstitialEnabled flag in step with the Facebook interstitial's
 * load state. A successful load sets the flag; an error clears it and logs the SDK message under
 * the PdfViewActivity tag. The display, dismiss, click and impression callbacks do nothing, so
 * nothing here clears the flag after the ad is shown.
 */
package unnamed;

import android.util.Log;

import com.bradetro.swan.pdfreader.view.activity.PdfViewerActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * The viewer's interstitial: once loaded, back may show it.
 */
public final class FacebookAdListener implements InterstitialAdListener {
    private final PdfViewerActivity activity;

    public FacebookAdListener(PdfViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.interstitialEnabled = true;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // A failed load makes sure a stale true from an earlier load does not let the activity try
        // to show an ad that is not there.
        activity.interstitialEnabled = false;
        Log.d("PdfViewActivity", "interstitial failed: " + adError.getErrorMessage());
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
