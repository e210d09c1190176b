// Stand-in for Google Play Billing (not served here): the store answers that nothing is bought;
// only a test's own call to setOwnedPurchases changes that.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingClient {
    private static List<Purchase> ownedPurchases = Collections.emptyList();
    private boolean connected;

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int SERVICE_DISCONNECTED = -1;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    //what the store owns for this user; unpaid unless a test says otherwise
    public static synchronized void setOwnedPurchases(List<Purchase> purchases) {
        ownedPurchases = new ArrayList<>(purchases);
    }

    /**
     * The connection always succeeds in this stub, answered with OK on the main looper. The real
     * client binds to the Play Store service and can report a failure or a disconnect.
     */
    public void startConnection(BillingClientStateListener listener) {
        connected = true;
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void queryPurchasesAsync(String productType, PurchasesResponseListener listener) {
        List<Purchase> purchases;
        synchronized (BillingClient.class) {
            purchases = new ArrayList<>(ownedPurchases);
        }
        int code = connected ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
        listener.onQueryPurchasesResponse(new BillingResult(code), connected ? purchases : Collections.emptyList());
    }

    public void endConnection() {
        connected = false;
    }

    public static final class Builder {
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient();
        }
    }
}
