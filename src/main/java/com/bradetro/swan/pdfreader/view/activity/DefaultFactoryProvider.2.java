package com.bradetro.swan.pdfreader.view.activity;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import unnamed.ProviderFunction;
import unnamed.LambdaFunction;

/**
 * Supplies the factory ViewModelLazy uses to build the view model. It is read from the activity
 * when the view model is first created.
 */
public final class DefaultFactoryProvider extends LambdaFunction implements ProviderFunction {
    public final ComponentActivity activity;

    public DefaultFactoryProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public final Object invoke() {
        ViewModelProvider.Factory defaultViewModelProviderFactory = this.activity.getDefaultViewModelProviderFactory();
        return defaultViewModelProviderFactory;
    }
}
