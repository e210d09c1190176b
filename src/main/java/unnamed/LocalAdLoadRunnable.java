/*
 * When run, asks the fragment to load its native ad.
 */
package unnamed;

import com.bradetro.swan.pdfreader.fragment.LocalFragment;

/**
 * Requests LocalFragment's native ad.
 */
public class LocalAdLoadRunnable implements Runnable {
    private final LocalFragment fragment;

    public LocalAdLoadRunnable(LocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // isAdded() skips the load when the runnable fires after the fragment has left its
        // activity.
        if (fragment.isAdded()) fragment.loadNativeAd();
    }
}
