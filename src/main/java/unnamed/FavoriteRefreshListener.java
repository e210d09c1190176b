/*
 * Pull-to-refresh handler for the favourite screen. It launches LoadFavoritesJob on the view
 * model's scope with the IO dispatcher, so the read stays off the UI thread and is cancelled when
 * the view model is cleared.
 */
package unnamed;

import androidx.lifecycle.ViewModelKt;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bradetro.swan.pdfreader.view.fragment.FavoriteFragment;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Pull to refresh on the favourite list: the favourites are read again.
 */
public final class FavoriteRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final FavoriteFragment fragment;

    public FavoriteRefreshListener(FavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The spinner keeps running here; it stops only when FavoriteListCallback or
        // FavoriteStateCallback is called with a result.
        BuildersKt.launch(ViewModelKt.getViewModelScope(fragment.getViewModel()), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                new LoadFavoritesJob(fragment.getViewModel(), null));
    }
}
