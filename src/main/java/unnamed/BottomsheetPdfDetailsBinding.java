/*
 * Holds the views of the bottomsheet_pdf_details layout, each looked up once by id from the
 * inflated root when the binding is built. FileMenuDialog fills the three text views with the
 * selected file's name, date and details, and path. It attaches its rename, delete, favourite and
 * remove handlers to the four action views.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.bradetro.swan.pdfreader.R;

/**
 * Binding of layout bottomsheet_pdf_details.
 */
public class BottomsheetPdfDetailsBinding extends LayoutBinding {
    public final TextView fileName;
    public final TextView fileDetails;
    public final TextView filePath;
    public final TextView actionRename;
    public final TextView actionDelete;
    public final TextView actionFavorite;
    public final TextView actionRemove;

    /**
     * The fields are final and set only here; a view whose id is missing from the layout leaves
     * its field null.
     */
    public BottomsheetPdfDetailsBinding(View root, DataBindingComponent bindingComponent) {
        super(root, bindingComponent);
        this.fileName = root.findViewById(R.id.file_name);
        this.fileDetails = root.findViewById(R.id.file_details);
        this.filePath = root.findViewById(R.id.file_path);
        this.actionRename = root.findViewById(R.id.action_rename);
        this.actionDelete = root.findViewById(R.id.action_delete);
        this.actionFavorite = root.findViewById(R.id.action_favorite);
        this.actionRemove = root.findViewById(R.id.action_remove);
    }
}
