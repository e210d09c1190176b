package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.swan.pdfreader.R;
import com.bradetro.swan.pdfreader.fragment.LocalFragment;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

/**
 * LocalFragment's search opening and closing: the list is drawn again each time, the closed search
 * having cleared its query.
 */
public class SearchViewListener implements MaterialSearchView.SearchViewListener {
    private final LocalFragment fragment;

    public SearchViewListener(LocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSearchViewShown() {
        refresh();
    }

    @Override
    public void onSearchViewClosed() {
        refresh();
    }

    private void refresh() {
        View view = fragment.getView();
        // The adapter's items are not touched here, only drawn again; a detached fragment skips
        // the redraw.
        if (view != null) ((RecyclerView) view.findViewById(R.id.local_pdf_recycler_view)).getAdapter().notifyDataSetChanged();
    }
}
