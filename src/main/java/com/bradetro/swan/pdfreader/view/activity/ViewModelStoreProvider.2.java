package com.bradetro.swan.pdfreader.view.activity;

import androidx.activity.ComponentActivity;

import unnamed.ProviderFunction;
import unnamed.ViewModelStore;
import unnamed.LambdaFunction;

/**
 * Gives ViewModelLazy this activity's store, so the view model is kept there and survives
 * configuration changes.
 */
public final class ViewModelStoreProvider extends LambdaFunction implements ProviderFunction {
    public final ComponentActivity activity;

    public ViewModelStoreProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public final Object invoke() {
        ViewModelStore viewModelStore = this.activity.getViewModelStore();
        return viewModelStore;
    }
}
