/*
 * Binding for item_native_ad that exposes only its root; no child views are looked up.
 */
package unnamed;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.bradetro.swan.pdfreader.R;

/**
 * Binding of layout item_native_ad.
 */
public class ItemNativeAdBinding extends LayoutBinding {
    public ItemNativeAdBinding(View root, DataBindingComponent bindingComponent) {
        super(root, bindingComponent);
    }
}
