/*
 * Posted to run later, by which time the fragment may have been detached; isAdded then skips the
 * ad request.
 */
package unnamed;

import com.bradetro.swan.pdfreader.fragment.RecentFragment;

/**
 * Requests the old RecentFragment's native ad.
 */
public class RecentAdRunnable implements Runnable {
    private final RecentFragment fragment;

    public RecentAdRunnable(RecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) fragment.loadNativeAd();
    }
}
