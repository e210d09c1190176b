/*
 * Hosts the PDF screen. The constructor takes the process-wide helper kept in AppModule and
 * creates it only if none exists yet. onCreate attaches that helper to this activity before the
 * base setup runs and the activity_pdf layout is shown, so every activity built this way shares
 * one helper.
 */
package com.itextpdf.android.library;

import android.os.Bundle;

import com.bradetro.swan.pdfreader.R;

import kotlin.jvm.internal.Intrinsics;

public final class PdfActivity extends unnamed.BaseActivity
{
    public final unnamed.ActivityHelper helper;

    public PdfActivity() {
        if (unnamed.AppModule.helperInstance == null) {
            unnamed.AppModule.helperInstance = new unnamed.ActivityHelper();
        }

        final unnamed.ActivityHelper instance = unnamed.AppModule.helperInstance;
        if (instance == null) {
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            // unreachable: the call above always throws
            throw null;
        }
        this.helper = instance;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        this.helper.attach(this);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_pdf);
    }
}
