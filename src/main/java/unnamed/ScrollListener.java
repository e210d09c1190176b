package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.swan.pdfreader.view.fragment.FavoriteFragment;

/**
 * Scrolling of the list; the list loads all its files at once, so nothing more is fetched.
 */
public final class ScrollListener extends RecyclerView.OnScrollListener {
    private final FavoriteFragment fragment;

    public ScrollListener(FavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Only the base behaviour runs; with the whole list already loaded, no more is fetched on
        // scroll.
        super.onScrolled(recyclerView, dx, dy);
    }
}
