/*
 * Shows nothing itself: on creation it queues a one-time PurchaseWorker job with WorkManager
 * without waiting for it, then starts LoginActivity and finishes, so back navigation never returns
 * to this screen.
 */
package com.bradetro.swan.pdfreader.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.bradetro.swan.pdfreader.work.PurchaseWorker;

import java.util.Collections;

import unnamed.BaseActivity;
import androidx.work.WorkRequest;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

public final class SplashActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        WorkManager workManager = WorkManager.getInstance(getApplicationContext());
        WorkRequest request = new OneTimeWorkRequest.Builder(PurchaseWorker.class).build();
        workManager.enqueue(Collections.singletonList(request));
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
