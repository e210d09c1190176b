// Stand-in for Google Play Billing (not served here): the store answers that nothing is bought;
// only a test's own call to setOwnedPurchases changes that.
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
