/*
 * Pull-to-refresh listener selected by index, and only index 1 does any work. It launches a
 * LoadRecentJob on the view model's own scope with the IO dispatcher, so the reload runs off the
 * main thread and is tied to the view model rather than to the gesture.
 */
package unnamed;

import androidx.lifecycle.ViewModelKt;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bradetro.swan.pdfreader.view.fragment.RecentFragment;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Pull to refresh on the recent list (1): the recent files are read again.
 */
public final class RecentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final int index;
    private final RecentFragment fragment;

    public RecentRefreshListener(int index, RecentFragment fragment) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (index == 1) {
            BuildersKt.launch(ViewModelKt.getViewModelScope(fragment.getViewModel()), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    new LoadRecentJob(fragment.getViewModel(), null));
        }
    }
}
