/*
 * Asks the billing service in the background which one-time products the user owns, then sets the
 * app's shared premium and ads-removed flags from the answer. The billing callbacks count down a
 * latch that the worker thread waits on for up to 30 seconds. Any purchase in the purchased state
 * makes both flags true; none makes them false.
 */
package com.bradetro.swan.pdfreader.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.AppConfig;
import unnamed.PremiumStatus;

/**
 * Asks the store which purchases the user owns and sets the premium and ads flags from its answer.
 */
public class PurchaseWorker extends Worker {

    public PurchaseWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        BillingClient client = BillingClient.newBuilder(getApplicationContext()).enablePendingPurchases().build();
        CountDownLatch answered = new CountDownLatch(1);
        // A one-element array lets the callback lambda write a result that the worker thread reads
        // after the latch.
        boolean[] premium = {false};
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // If setup or the query fails, the latch is never counted down, so the wait runs
                // the full 30 seconds and the work is retried.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) return;
                client.queryPurchasesAsync(BillingClient.ProductType.INAPP, (result, purchases) -> {
                    if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) return;
                    for (Purchase purchase : purchases) {
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) premium[0] = true;
                    }
                    answered.countDown();
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        try {
            if (!answered.await(30, TimeUnit.SECONDS)) return Result.retry();
        } catch (InterruptedException e) {
            return Result.retry();
        } finally {
            // Runs on every path, including timeout and interrupt, so the connection is always
            // ended.
            client.endConnection();
        }
        // The flags are written only after a successful query; a retry leaves their earlier values
        // in place.
        PremiumStatus.isPremium = premium[0];
        AppConfig.adsRemoved = premium[0];
        return Result.success();
    }
}
