/*
 * Binds the login layout and adds no view fields or view model to what LayoutBinding keeps from
 * the root.
 */
package unnamed;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.bradetro.swan.pdfreader.R;

/**
 * Binding of layout activity_login.
 */
public class ActivityLoginBinding extends LayoutBinding {
    public ActivityLoginBinding(View root, DataBindingComponent bindingComponent) {
        super(root, bindingComponent);
    }
}
