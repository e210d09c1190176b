/*
 * Supplies the activity's default ViewModel CreationExtras as a no-argument Kotlin function, so
 * they are read only at the moment invoke is called.
 */
package com.bradetro.swan.pdfreader.view.activity;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RetainedStateProvider extends Lambda implements Function0 {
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
