package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * What the app's bindings share, in the form the data-binding compiler gives them: the root is
 * tagged as bound, and since the layouts hold no binding expressions there is nothing to execute.
 */
public abstract class LayoutBinding extends ViewDataBinding {

    protected LayoutBinding(View root, DataBindingComponent bindingComponent) {
        // 0 observed local fields, so onFieldChange never has anything to report.
        super(bindingComponent, root, 0);
        // Clears any earlier tag, and setRootTag then marks the root as bound.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is refused.
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
