/*
 * Holds the list and the pull-to-refresh layout of fragment_recent, looked up once by id, plus a
 * slot for the screen's view model.
 */
package unnamed;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.bradetro.swan.pdfreader.R;
import com.bradetro.swan.pdfreader.viewmodel.PdfFilesFragmentVM;

/**
 * Binding of layout fragment_recent.
 */
public class FragmentRecentBinding extends LayoutBinding {
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    private PdfFilesFragmentVM mViewModel;

    public FragmentRecentBinding(View root, DataBindingComponent bindingComponent) {
        super(root, bindingComponent);
        this.recyclerView = root.findViewById(R.id.recycler_view);
        this.swipeRefreshLayout = root.findViewById(R.id.swipe_refresh_layout);
    }

    /**
     * Only stores the reference; LayoutBinding executes no bindings, so setting it changes no
     * view.
     */
    public void setViewModel(PdfFilesFragmentVM viewModel) {
        this.mViewModel = viewModel;
    }

    public PdfFilesFragmentVM getViewModel() {
        return mViewModel;
    }
}
