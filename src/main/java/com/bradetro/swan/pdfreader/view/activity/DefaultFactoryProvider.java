/*
 * Supplies the activity's default ViewModel factory when invoked; ViewModelLazy calls it only on
 * first creation of the ViewModel.
 */
package com.bradetro.swan.pdfreader.view.activity;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DefaultFactoryProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public DefaultFactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        ComponentActivity activity = this.activity;
        ViewModelProvider.Factory defaultFactory = activity.getDefaultViewModelProviderFactory();
        // Fails fast with NullPointerException if the activity returns no factory, rather than
        // handing null to ViewModelLazy.
        Intrinsics.checkNotNullExpressionValue(defaultFactory, "defaultViewModelProviderFactory");
        return defaultFactory;
    }
}
