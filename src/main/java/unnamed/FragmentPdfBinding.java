/*
 * Holds the title and info text views and the pages container of the fragment_pdf layout, each
 * looked up once by id from the inflated root.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.bradetro.swan.pdfreader.R;

/**
 * Binding of layout fragment_pdf.
 */
public class FragmentPdfBinding extends LayoutBinding {
    public final TextView pdfTitle;
    public final TextView pdfInfo;
    /**
     * A plain LinearLayout, so page views are added as its children rather than supplied by an
     * adapter.
     */
    public final LinearLayout pages;

    public FragmentPdfBinding(View root, DataBindingComponent bindingComponent) {
        super(root, bindingComponent);
        this.pdfTitle = root.findViewById(R.id.pdf_title);
        this.pdfInfo = root.findViewById(R.id.pdf_info);
        this.pages = root.findViewById(R.id.pages);
    }
}
