/*
 * Holds the single file name view of the bottomsheet_pdf_viewer_details layout, looked up once by
 * id from the inflated root.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.bradetro.swan.pdfreader.R;

/**
 * Binding of layout bottomsheet_pdf_viewer_details.
 */
public class BottomsheetPdfViewerDetailsBinding extends LayoutBinding {
    public final TextView fileName;

    public BottomsheetPdfViewerDetailsBinding(View root, DataBindingComponent bindingComponent) {
        super(root, bindingComponent);
        this.fileName = root.findViewById(R.id.file_name);
    }
}
