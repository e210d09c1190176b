/*
 * Holds the details text view of the dialog_file_details layout, looked up once by id from the
 * inflated root.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.bradetro.swan.pdfreader.R;

/**
 * Binding of layout dialog_file_details.
 */
public class DialogFileDetailsBinding extends LayoutBinding {
    public final TextView fileDetails;

    public DialogFileDetailsBinding(View root, DataBindingComponent bindingComponent) {
        super(root, bindingComponent);
        this.fileDetails = root.findViewById(R.id.file_details);
    }
}
