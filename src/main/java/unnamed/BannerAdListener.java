package unnamed;

import android.view.View;

import com.bradetro.swan.pdfreader.view.activity.PdfViewerActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * The viewer's banner: shown when it loads, its space given back when it fails.
 */
public final class BannerAdListener extends AdListener {
    private final PdfViewerActivity activity;

    public BannerAdListener(PdfViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        // The container is shown only once an ad has loaded, so no empty space shows before.
        activity.mBinding.adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // GONE, not INVISIBLE, so the layout takes the space back.
        activity.mBinding.adContainer.setVisibility(View.GONE);
    }
}
