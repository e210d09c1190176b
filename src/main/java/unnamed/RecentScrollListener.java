package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.swan.pdfreader.view.fragment.RecentFragment;

/**
 * Scrolling of the list; the list loads all its files at once, so nothing more is fetched.
 */
public final class RecentScrollListener extends RecyclerView.OnScrollListener {
    private final RecentFragment fragment;

    public RecentScrollListener(RecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Only the base behaviour runs; with the whole list already loaded, no more is fetched on
        // scroll.
        super.onScrolled(recyclerView, dx, dy);
    }
}
