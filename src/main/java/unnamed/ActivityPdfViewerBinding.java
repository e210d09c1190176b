/*
 * Gives the PDF viewer screen its loading view, ad container and PDF container, found by id in the
 * root at construction, plus a slot for the viewer's view model. The static factory inflates the
 * layout through data binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.bradetro.swan.pdfreader.R;
import com.itextpdf.android.library.viewmodel.PdfViewerFragmentVM;

/**
 * Binding of layout activity_pdf_viewer.
 */
public class ActivityPdfViewerBinding extends LayoutBinding {
    public final View loadingView;
    public final ViewGroup adContainer;
    public final ViewGroup pdfContainer;
    private PdfViewerFragmentVM mViewModel;

    public ActivityPdfViewerBinding(View root, DataBindingComponent bindingComponent) {
        super(root, bindingComponent);
        this.loadingView = root.findViewById(R.id.loading_view);
        this.adContainer = root.findViewById(R.id.ad_container);
        this.pdfContainer = root.findViewById(R.id.pdf_container);
    }

    public void setViewModel(PdfViewerFragmentVM viewModel) {
        this.mViewModel = viewModel;
    }

    public PdfViewerFragmentVM getViewModel() {
        return mViewModel;
    }

    /**
     * No parent is given, so the returned root is not attached; the caller must add it or set it
     * as the content view.
     */
    public static ActivityPdfViewerBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_pdf_viewer, null, false);
    }
}
