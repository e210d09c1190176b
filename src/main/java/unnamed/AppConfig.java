package unnamed;

import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * The app's ad settings: whether ads are removed (set from the purchases), and the end of the ad
 * SDK's start.
 */
public class AppConfig implements OnInitializationCompleteListener {
    /**
     * Volatile, so a value written on the worker thread is seen by the UI thread.
     */
    public static volatile boolean adsRemoved;

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        // Logs only the adapter names, not their states.
        Log.d("AppConfig", "mobile ads ready " + status.getAdapterStatusMap().keySet());
    }
}
