// Stand-in for Google Play Billing (not served here): the store answers that nothing is bought;
// only a test's own call to setOwnedPurchases changes that.
package com.android.billingclient.api;

import java.util.List;

public final class Purchase {
    private final String productId;
    private final int purchaseState;

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    public Purchase(String productId, int purchaseState) {
        this.productId = productId;
        this.purchaseState = purchaseState;
    }

    public int getPurchaseState() {
        return purchaseState;
    }
}
