/*
 * Supplies the activity's ViewModelStore when invoked; ViewModelLazy calls it on first access, so
 * the store is not read while the activity is being constructed.
 */
package com.bradetro.swan.pdfreader.view.activity;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import androidx.lifecycle.ViewModelStore;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public ViewModelStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        ComponentActivity activity = this.activity;
        ViewModelStore viewModelStore = activity.getViewModelStore();
        // Fails fast with NullPointerException if the activity yields no store.
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
        return viewModelStore;
    }
}
