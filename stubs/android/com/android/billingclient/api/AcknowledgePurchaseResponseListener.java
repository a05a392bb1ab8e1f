// Stand-in for Play Billing's AcknowledgePurchaseResponseListener (see BillingClient): the answer
// of acknowledgePurchase.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {

    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
