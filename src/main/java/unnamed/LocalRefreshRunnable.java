package unnamed;

import com.bradetro.swan.pdfreader.fragment.LocalFragment;

/**
 * Scans again after LocalFragment resumes, so files added while it was away are listed; files
 * already listed are not added twice.
 */
public class LocalRefreshRunnable implements Runnable {
    private final LocalFragment fragment;

    public LocalRefreshRunnable(LocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) new FragmentTask().execute();
    }
}
