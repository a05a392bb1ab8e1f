// Stand-in for Play Billing's PendingPurchasesParams (see BillingClient): whether pending
// purchases are accepted; the stand-in makes no purchases, pending or not, so nothing is kept.
package com.android.billingclient.api;

public class PendingPurchasesParams {

    private PendingPurchasesParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private Builder() {
        }

        public Builder enableOneTimeProducts() {
            return this;
        }

        public PendingPurchasesParams build() {
            return new PendingPurchasesParams();
        }
    }
}
