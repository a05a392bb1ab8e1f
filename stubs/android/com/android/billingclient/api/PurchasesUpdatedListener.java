// Stand-in for Play Billing's PurchasesUpdatedListener (see BillingClient): the purchases a
// purchase flow made (null when it made none).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
