/*
 * Supplies the activity's default ViewModel creation extras when invoked; DashboardActivity hands
 * it to ViewModelLazy, which calls it only when the ViewModel is first created.
 */
package com.bradetro.swan.pdfreader.view.activity;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public CreationExtrasProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        ComponentActivity activity = this.activity;
        return activity.getDefaultViewModelCreationExtras();
    }
}
