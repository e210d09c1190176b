/*
 * Holds the page number field of the dialog_go_to_page layout, looked up once by id from the
 * inflated root.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import androidx.databinding.DataBindingComponent;
import com.bradetro.swan.pdfreader.R;

/**
 * Binding of layout dialog_go_to_page.
 */
public class DialogGoToPageBinding extends LayoutBinding {
    public final EditText pageNumber;

    public DialogGoToPageBinding(View root, DataBindingComponent bindingComponent) {
        super(root, bindingComponent);
        this.pageNumber = root.findViewById(R.id.page_number);
    }
}
