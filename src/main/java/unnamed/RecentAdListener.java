/*
 * Shows or hides the banner container inside RecentFragment's layout depending on how the ad load
 * ended. On failure it is set to GONE rather than INVISIBLE, so the layout gives its space back.
 * Both callbacks go through show, which looks the view up afresh on each call.
 */
package unnamed;

import android.view.View;

import com.bradetro.swan.pdfreader.R;
import com.bradetro.swan.pdfreader.fragment.RecentFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * RecentFragment's banner: shown when it loads, its space given back when it fails.
 */
public class RecentAdListener extends AdListener {
    private final RecentFragment fragment;

    public RecentAdListener(RecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdLoaded() {
        show(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        show(View.GONE);
    }

    private void show(int visibility) {
        // getView is null before the fragment's view exists or after it is destroyed, so a late ad
        // callback is dropped instead of throwing.
        View view = fragment.getView();
        if (view != null) view.findViewById(R.id.recent_ad_view).setVisibility(visibility);
    }
}
