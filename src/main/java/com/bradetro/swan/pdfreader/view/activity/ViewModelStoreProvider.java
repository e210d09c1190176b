package com.bradetro.swan.pdfreader.view.activity;

import androidx.activity.ComponentActivity;

import unnamed.ProviderFunction;
import unnamed.ViewModelStore;
import unnamed.Intrinsics;
import unnamed.LambdaFunction;

/**
 * Supplies the activity's ViewModelStore, so the view model is scoped to the activity and survives
 * configuration changes.
 */
public final class ViewModelStoreProvider extends LambdaFunction implements ProviderFunction {
    public final ComponentActivity activity;

    public ViewModelStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object provide() {
        ComponentActivity activity = this.activity;
        ViewModelStore viewModelStore = activity.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
        return viewModelStore;
    }
}
