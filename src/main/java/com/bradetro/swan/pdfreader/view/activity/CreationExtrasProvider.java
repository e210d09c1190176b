package com.bradetro.swan.pdfreader.view.activity;

import androidx.activity.ComponentActivity;

import unnamed.ProviderFunction;
import unnamed.LambdaFunction;

/**
 * Supplies the activity's default creation extras for the view-model factory, such as intent
 * arguments.
 */
public final class CreationExtrasProvider extends LambdaFunction implements ProviderFunction {
    public final ComponentActivity activity;

    public CreationExtrasProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object provide() {
        ComponentActivity activity = this.activity;
        return activity.getDefaultViewModelCreationExtras();
    }
}
