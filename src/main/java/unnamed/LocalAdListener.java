/*
 * Shows the fragment's local_ad_view when an ad loads and sets it to GONE when loading fails, so
 * the layout drops its space. Both callbacks go through show(), which finds the view in the
 * fragment's current view each time.
 */
package unnamed;

import android.view.View;

import com.bradetro.swan.pdfreader.R;
import com.bradetro.swan.pdfreader.fragment.LocalFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * LocalFragment's banner: shown when it loads, its space given back when it fails.
 */
public class LocalAdListener extends AdListener {
    private final LocalFragment fragment;

    public LocalAdListener(LocalFragment fragment) {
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
        View view = fragment.getView();
        // getView() is null before the fragment's view exists or after it is destroyed, and a
        // callback arriving then changes nothing.
        if (view != null) view.findViewById(R.id.local_ad_view).setVisibility(visibility);
    }
}
