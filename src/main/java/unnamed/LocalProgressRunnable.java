/*
 * When run, makes the fragment's loading_progress_bar visible, provided the fragment still has a
 * view.
 */
package unnamed;

import android.view.View;

import com.bradetro.swan.pdfreader.R;
import com.bradetro.swan.pdfreader.fragment.LocalFragment;

/**
 * Shows LocalFragment's progress bar.
 */
public class LocalProgressRunnable implements Runnable {
    private final LocalFragment fragment;

    public LocalProgressRunnable(LocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        View view = fragment.getView();
        // With no view, because it is not yet created or already destroyed, the call does nothing
        // instead of throwing.
        if (view != null) view.findViewById(R.id.loading_progress_bar).setVisibility(View.VISIBLE);
    }
}
