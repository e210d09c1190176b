/*
 * Drives the swipe spinner from the observed state. Only a Boolean TRUE turns it on; false, null
 * or any non-Boolean value turns it off, since equals is called on the TRUE constant.
 */
package unnamed;

import com.bradetro.swan.pdfreader.view.fragment.RecentFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Shows the recent list's loading state.
 */
public final class RecentStateCallback implements Function1<Object, Unit> {
    private final RecentFragment fragment;

    public RecentStateCallback(RecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Object value) {
        fragment.binding.swipeRefreshLayout.setRefreshing(Boolean.TRUE.equals(value));
        return Unit.INSTANCE;
    }
}
