/*
 * Holds the list and the pull-to-refresh layout of fragment_pdf_files, looked up once by id, plus
 * a slot for the screen's view model.
 */
package unnamed;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.bradetro.swan.pdfreader.R;
import com.bradetro.swan.pdfreader.viewmodel.PdfFilesFragmentVM;

/**
 * Binding of layout fragment_pdf_files.
 */
public class FragmentPdfFilesBinding extends LayoutBinding {
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    private PdfFilesFragmentVM mViewModel;

    public FragmentPdfFilesBinding(View root, DataBindingComponent bindingComponent) {
        super(root, bindingComponent);
        this.recyclerView = root.findViewById(R.id.recycler_view);
        this.swipeRefresh = root.findViewById(R.id.swipe_refresh);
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
