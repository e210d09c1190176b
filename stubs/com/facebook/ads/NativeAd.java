// Stand-in for Facebook Audience Network (not served here): a native ad whose load is answered, on
// the main thread, with a no-fill error, so it never loads and has no content.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

/**
 * View registration does nothing here, unlike the real SDK, which tracks clicks and impressions on
 * the registered views; destroy before the posted error runs silences it.
 */
public class NativeAd implements Ad {
    private final String placementId;
    private NativeAdListener listener;
    private boolean destroyed;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && listener != null) listener.onError(this, AdError.NO_FILL);
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean isAdInvalidated() {
        return destroyed;
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
    }

    public void unregisterView() {
    }

    @Override
    public void destroy() {
        destroyed = true;
    }
}
