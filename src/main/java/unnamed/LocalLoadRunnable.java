package unnamed;

import com.bradetro.swan.pdfreader.fragment.LocalFragment;

/**
 * Starts LocalFragment's file scan; the found files arrive as bus events.
 */
public class LocalLoadRunnable implements Runnable {
    private final LocalFragment fragment;

    public LocalLoadRunnable(LocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Skipped once the fragment is detached; otherwise every run starts a new task.
        if (fragment.isAdded()) new FragmentTask().execute();
    }
}
