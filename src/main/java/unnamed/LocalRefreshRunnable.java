package unnamed;

import com.bradetro.swan.pdfreader.fragment.LocalFragment;

/**
 * Scans again after LocalFragment resumes, so files added while it was away are listed; files
 * already listed are not added twice.
 */
public class LocalRefreshRunnable extends LocalLoadRunnable {
    /**
     * Behaves exactly as LocalLoadRunnable; only the type differs.
     */
    public LocalRefreshRunnable(LocalFragment fragment) {
        super(fragment);
    }
}
