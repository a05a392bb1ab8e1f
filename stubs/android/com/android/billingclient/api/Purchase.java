// Stand-in for Play Billing's Purchase (see BillingClient): a purchased product and its token.
// Only tests make them (BillingClient.setTestPurchases).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {

    public @interface PurchaseState {
        int PURCHASED = 1;
    }

    private final List<String> mProducts;
    private final String mPurchaseToken;
    private volatile boolean mAcknowledged;

    public Purchase(String productId, String purchaseToken, boolean acknowledged) {
        mProducts = Collections.singletonList(productId);
        mPurchaseToken = purchaseToken;
        mAcknowledged = acknowledged;
    }

    public List<String> getProducts() {
        return mProducts;
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    /**
     * Always PURCHASED here, so no purchase is ever PENDING, unlike the library.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return mAcknowledged;
    }

    void setAcknowledged(boolean acknowledged) {
        mAcknowledged = acknowledged;
    }
}
