// Stand-in for Play Billing's PendingPurchasesParams (see BillingClient): whether pending
// purchases are accepted; the stand-in makes no purchases, pending or not.
package com.android.billingclient.api;

public class PendingPurchasesParams {

    private final boolean mOneTimeProducts;

    private PendingPurchasesParams(boolean oneTimeProducts) {
        mOneTimeProducts = oneTimeProducts;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public boolean isOneTimeProductsEnabled() {
        return mOneTimeProducts;
    }

    public static class Builder {
        private boolean mOneTimeProducts;

        private Builder() {
        }

        public Builder enableOneTimeProducts() {
            mOneTimeProducts = true;
            return this;
        }

        public PendingPurchasesParams build() {
            return new PendingPurchasesParams(mOneTimeProducts);
        }
    }
}
