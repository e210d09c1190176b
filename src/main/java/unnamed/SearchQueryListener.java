/*
 * Submit and every keystroke both run filter, which rewrites the LocalAdapter's items list in
 * place and then calls refresh. The first call takes a snapshot of the full list into all, and
 * later calls filter from that snapshot rather than from the already narrowed items. Deleting
 * characters therefore widens the result again.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.swan.pdfreader.R;
import com.bradetro.swan.pdfreader.adapter.LocalAdapter;
import com.bradetro.swan.pdfreader.fragment.LocalFragment;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * LocalFragment's search: narrows the listed files to those whose name holds the query; an empty
 * query lists them all again.
 */
public class SearchQueryListener implements MaterialSearchView.OnQueryTextListener {
    private final LocalFragment fragment;
    //everything listed when the search began
    private List<Object> all;

    public SearchQueryListener(LocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        filter(query);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        filter(newText);
        return true;
    }

    private void filter(String query) {
        View view = fragment.getView();
        if (view == null) return;
        LocalAdapter adapter = (LocalAdapter) ((RecyclerView) view.findViewById(R.id.local_pdf_recycler_view)).getAdapter();
        // The snapshot is taken once per search, so changes made to the adapter while a search is
        // active are not seen until the snapshot is dropped.
        if (all == null) all = new ArrayList<>(adapter.items);
        String wanted = query == null ? "" : query.toLowerCase(Locale.ROOT);
        adapter.items.clear();
        for (Object item : all) {
            // Rows that are not PdfFile always stay. Matching is a case-insensitive substring
            // test, so the query "rep" keeps "Report.pdf".
            if (!(item instanceof PdfFile) || ((PdfFile) item).getName().toLowerCase(Locale.ROOT).contains(wanted)) {
                adapter.items.add(item);
            }
        }
        // An empty query has just restored every row, so the snapshot is dropped and the next
        // search takes a fresh one.
        if (wanted.isEmpty()) all = null;
        adapter.refresh();
    }
}
