package com.bradetro.swan.pdfreader.view.activity;

import androidx.activity.ComponentActivity;

import unnamed.ProviderFunction;
import unnamed.LambdaFunction;

/**
 * Passes the activity's default creation extras to the factory at the moment the view model is
 * built.
 */
public final class RetainedStateProvider extends LambdaFunction implements ProviderFunction {
    public final ComponentActivity activity;

    public RetainedStateProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public final Object invoke() {
        return this.activity.getDefaultViewModelCreationExtras();
    }
}
