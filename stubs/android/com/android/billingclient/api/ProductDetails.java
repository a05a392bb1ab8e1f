// Stand-in for Play Billing's ProductDetails (see BillingClient). The stand-in's prices, in USD:
// a subscription whose id contains "week" costs $1.99, "year" $29.99, any other $4.99, each with
// one offer of one pricing phase.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ProductDetails {

    public static class PricingPhase {
        private final String mFormattedPrice;
        private final String mPriceCurrencyCode;

        PricingPhase(long priceAmountMicros, String priceCurrencyCode) {
            // Always "$" with two decimals in the US locale, whatever the currency or device
            // locale; 1_990_000 micros / 1_000_000 gives "$1.99". The library returns a price
            // already formatted for the user.
            mFormattedPrice = String.format(Locale.US, "$%.2f", priceAmountMicros / 1_000_000.0);
            mPriceCurrencyCode = priceCurrencyCode;
        }

        public String getFormattedPrice() {
            return mFormattedPrice;
        }

        public String getPriceCurrencyCode() {
            return mPriceCurrencyCode;
        }
    }

    public static class PricingPhases {
        private final List<PricingPhase> mPricingPhaseList;

        PricingPhases(List<PricingPhase> pricingPhaseList) {
            mPricingPhaseList = pricingPhaseList;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return mPricingPhaseList;
        }
    }

    public static class SubscriptionOfferDetails {
        private final String mOfferToken;
        private final PricingPhases mPricingPhases;

        SubscriptionOfferDetails(String offerToken, PricingPhases pricingPhases) {
            mOfferToken = offerToken;
            mPricingPhases = pricingPhases;
        }

        public String getOfferToken() {
            return mOfferToken;
        }

        public PricingPhases getPricingPhases() {
            return mPricingPhases;
        }
    }

    private final String mProductId;
    private final String mDescription;
    private final List<SubscriptionOfferDetails> mSubscriptionOfferDetails;

    private ProductDetails(String productId, List<SubscriptionOfferDetails> subscriptionOfferDetails) {
        mProductId = productId;
        // Made from the id here; the library returns the description set for the product in the
        // store.
        mDescription = "Stand-in product " + productId;
        mSubscriptionOfferDetails = subscriptionOfferDetails;
    }

    static ProductDetails standIn(String productId) {
        String id = productId.toLowerCase(Locale.US);
        long micros;
        if (id.contains("week")) {
            micros = 1_990_000L;
        } else if (id.contains("year")) {
            micros = 29_990_000L;
        } else {
            micros = 4_990_000L;
        }
        PricingPhases phases = new PricingPhases(Collections.singletonList(new PricingPhase(micros, "USD")));
        return new ProductDetails(productId, Collections.singletonList(
                new SubscriptionOfferDetails("offer-token-" + productId, phases)));
    }

    public String getProductId() {
        return mProductId;
    }

    public String getDescription() {
        return mDescription;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return mSubscriptionOfferDetails;
    }
}
