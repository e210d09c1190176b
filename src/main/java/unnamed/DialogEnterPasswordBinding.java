/*
 * Holds the password field of the dialog_enter_password layout, looked up once by id from the
 * inflated root.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import androidx.databinding.DataBindingComponent;
import com.bradetro.swan.pdfreader.R;

/**
 * Binding of layout dialog_enter_password.
 */
public class DialogEnterPasswordBinding extends LayoutBinding {
    public final EditText password;

    public DialogEnterPasswordBinding(View root, DataBindingComponent bindingComponent) {
        super(root, bindingComponent);
        this.password = root.findViewById(R.id.password);
    }
}
