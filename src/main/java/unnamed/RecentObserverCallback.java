/*
 * Observer callback in Kotlin's function form: each delivered value is cast to a list of PdfFile
 * and handed to the fragment's lazily created adapter. The pull-to-refresh spinner is then
 * stopped, because the load it was waiting on has produced its result.
 */
package unnamed;

import com.bradetro.swan.pdfreader.view.fragment.RecentFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Shows the recently opened files in the fragment's list.
 */
public final class RecentObserverCallback implements Function1<Object, Unit> {
    private final RecentFragment fragment;

    public RecentObserverCallback(RecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Unit invoke(Object value) {
        ((PdfFileAdapter) fragment.adapterLazy.getValue()).setFiles((List<PdfFile>) value);
        fragment.binding.swipeRefreshLayout.setRefreshing(false);
        return Unit.INSTANCE;
    }
}
