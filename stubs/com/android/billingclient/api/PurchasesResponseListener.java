// Stand-in for Google Play Billing (not served here): the store answers that nothing is bought;
// only a test's own call to setOwnedPurchases changes that.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
