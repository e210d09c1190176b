// Stand-in for Facebook Audience Network (not served here): the ad-choices view of a native ad,
// empty since no ad ever loads.
package com.facebook.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AdOptionsView extends FrameLayout {
    /**
     * Ignores ad and adLayout; the real view shows the ad's choices icon.
     */
    public AdOptionsView(Context context, NativeAd ad, ViewGroup adLayout) {
        super(context);
    }
}
