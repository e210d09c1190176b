/*
 * Holds the file name field of the dialog_rename_file layout, looked up once by id from the
 * inflated root.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import androidx.databinding.DataBindingComponent;
import com.bradetro.swan.pdfreader.R;

/**
 * Binding of layout dialog_rename_file.
 */
public class DialogRenameFileBinding extends LayoutBinding {
    public final EditText fileName;

    public DialogRenameFileBinding(View root, DataBindingComponent bindingComponent) {
        super(root, bindingComponent);
        this.fileName = root.findViewById(R.id.file_name);
    }
}
