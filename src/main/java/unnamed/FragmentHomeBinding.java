/*
 * Binding for fragment_home that exposes only its root; no child views are looked up.
 */
package unnamed;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.bradetro.swan.pdfreader.R;

/**
 * Binding of layout fragment_home.
 */
public class FragmentHomeBinding extends LayoutBinding {
    public FragmentHomeBinding(View root, DataBindingComponent bindingComponent) {
        super(root, bindingComponent);
    }
}
