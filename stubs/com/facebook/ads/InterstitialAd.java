// Stand-in for Facebook Audience Network (not served here): a load is answered, on the main
// thread, with a no-fill error, so no ad is ever loaded or shown.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Makes no network request, unlike the real SDK; if destroy runs before the main thread handles
 * the posted no-fill error, that error is dropped.
 */
public class InterstitialAd implements Ad {
    private final String placementId;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && config.listener != null) config.listener.onError(this, AdError.NO_FILL);
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean isAdInvalidated() {
        return destroyed;
    }

    public boolean show() {
        return false;
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    public static final class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener listener;

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }

    public static final class InterstitialLoadAdConfig {
        final InterstitialAdListener listener;

        InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }
}
