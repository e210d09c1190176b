/*
 * Callback that turns a loading state value into the favourite screen's refresh spinner state.
 */
package unnamed;

import com.bradetro.swan.pdfreader.view.fragment.FavoriteFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Shows the favourite list's loading state.
 */
public final class FavoriteStateCallback implements Function1<Object, Unit> {
    private final FavoriteFragment fragment;

    public FavoriteStateCallback(FavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Object value) {
        // Boolean.TRUE.equals turns null or any non-Boolean value into false, so the spinner runs
        // only for an explicit true.
        fragment.binding.swipeRefreshLayout.setRefreshing(Boolean.TRUE.equals(value));
        return Unit.INSTANCE;
    }
}
