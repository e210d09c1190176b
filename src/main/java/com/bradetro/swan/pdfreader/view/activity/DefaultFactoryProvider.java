package com.bradetro.swan.pdfreader.view.activity;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import unnamed.ProviderFunction;
import unnamed.Intrinsics;
import unnamed.LambdaFunction;

/**
 * Supplies the activity's default factory to the view-model lazy; it is read only when the view
 * model is first built.
 */
public final class DefaultFactoryProvider extends LambdaFunction implements ProviderFunction {
    public final ComponentActivity activity;

    public DefaultFactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object provide() {
        ComponentActivity activity = this.activity;
        ViewModelProvider.Factory defaultFactory = activity.getDefaultViewModelProviderFactory();
        Intrinsics.checkNotNullExpressionValue(defaultFactory, "defaultViewModelProviderFactory");
        return defaultFactory;
    }
}
