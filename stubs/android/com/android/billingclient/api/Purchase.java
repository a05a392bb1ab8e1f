// Stand-in for Play Billing's Purchase (see BillingClient): a purchased product and its token.
// Only tests make them (BillingClient.setTestPurchases).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {

    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final List<String> mProducts;
    private final String mPurchaseToken;
    private final long mPurchaseTime;
    private volatile boolean mAcknowledged;

    public Purchase(String productId, String purchaseToken, boolean acknowledged) {
        mProducts = Collections.singletonList(productId);
        mPurchaseToken = purchaseToken;
        mAcknowledged = acknowledged;
        mPurchaseTime = System.currentTimeMillis();
    }

    public List<String> getProducts() {
        return mProducts;
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    public long getPurchaseTime() {
        return mPurchaseTime;
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return mAcknowledged;
    }

    void setAcknowledged(boolean acknowledged) {
        mAcknowledged = acknowledged;
    }

    @Override
    public String toString() {
        return "Purchase" + mProducts + " token=" + mPurchaseToken + " acknowledged=" + mAcknowledged;
    }
}
