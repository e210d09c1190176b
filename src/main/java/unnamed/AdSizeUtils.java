package unnamed;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.AdSize;

/**
 * The banner's size: as wide as the screen, in dp.
 */
public final class AdSizeUtils {

    public static AdSize getAdSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Pixels over density, truncated to dp, e.g. 1080 px at density 2.75 gives 392.
        int width = (int) (metrics.widthPixels / metrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, width);
    }
}
