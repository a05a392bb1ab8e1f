// Stand-in for Play Billing's ProductDetails (see BillingClient). The stand-in's prices, in USD:
// a subscription whose id contains "week" costs $1.99 a week (P1W), "year" $29.99 a year (P1Y),
// any other $4.99 a month (P1M), each with one base-plan offer of one pricing phase; an in-app
// product costs $2.99 once.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ProductDetails {

    public static class PricingPhase {
        private final String mFormattedPrice;
        private final long mPriceAmountMicros;
        private final String mPriceCurrencyCode;
        private final String mBillingPeriod;

        PricingPhase(long priceAmountMicros, String priceCurrencyCode, String billingPeriod) {
            mFormattedPrice = formatUsd(priceAmountMicros);
            mPriceAmountMicros = priceAmountMicros;
            mPriceCurrencyCode = priceCurrencyCode;
            mBillingPeriod = billingPeriod;
        }

        public String getFormattedPrice() {
            return mFormattedPrice;
        }

        public long getPriceAmountMicros() {
            return mPriceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return mPriceCurrencyCode;
        }

        public String getBillingPeriod() {
            return mBillingPeriod;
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
        private final String mBasePlanId;
        private final String mOfferToken;
        private final PricingPhases mPricingPhases;

        SubscriptionOfferDetails(String basePlanId, String offerToken, PricingPhases pricingPhases) {
            mBasePlanId = basePlanId;
            mOfferToken = offerToken;
            mPricingPhases = pricingPhases;
        }

        public String getBasePlanId() {
            return mBasePlanId;
        }

        public String getOfferToken() {
            return mOfferToken;
        }

        public PricingPhases getPricingPhases() {
            return mPricingPhases;
        }
    }

    public static class OneTimePurchaseOfferDetails {
        private final String mFormattedPrice;
        private final long mPriceAmountMicros;
        private final String mPriceCurrencyCode;

        OneTimePurchaseOfferDetails(long priceAmountMicros, String priceCurrencyCode) {
            mFormattedPrice = formatUsd(priceAmountMicros);
            mPriceAmountMicros = priceAmountMicros;
            mPriceCurrencyCode = priceCurrencyCode;
        }

        public String getFormattedPrice() {
            return mFormattedPrice;
        }

        public long getPriceAmountMicros() {
            return mPriceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return mPriceCurrencyCode;
        }
    }

    private final String mProductId;
    private final String mProductType;
    private final String mTitle;
    private final String mDescription;
    private final List<SubscriptionOfferDetails> mSubscriptionOfferDetails;
    private final OneTimePurchaseOfferDetails mOneTimePurchaseOfferDetails;

    private ProductDetails(String productId, String productType, List<SubscriptionOfferDetails> subscriptionOfferDetails,
                           OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails) {
        mProductId = productId;
        mProductType = productType;
        mTitle = productId;
        mDescription = "Stand-in product " + productId;
        mSubscriptionOfferDetails = subscriptionOfferDetails;
        mOneTimePurchaseOfferDetails = oneTimePurchaseOfferDetails;
    }

    static ProductDetails standIn(String productId, String productType) {
        if (BillingClient.ProductType.INAPP.equals(productType)) {
            return new ProductDetails(productId, productType, null,
                    new OneTimePurchaseOfferDetails(2_990_000L, "USD"));
        }
        String id = productId.toLowerCase(Locale.US);
        long micros;
        String period;
        if (id.contains("week")) {
            micros = 1_990_000L;
            period = "P1W";
        } else if (id.contains("year")) {
            micros = 29_990_000L;
            period = "P1Y";
        } else {
            micros = 4_990_000L;
            period = "P1M";
        }
        PricingPhases phases = new PricingPhases(Collections.singletonList(new PricingPhase(micros, "USD", period)));
        SubscriptionOfferDetails offer = new SubscriptionOfferDetails("base", "offer-token-" + productId, phases);
        return new ProductDetails(productId, productType, Collections.singletonList(offer), null);
    }

    public String getProductId() {
        return mProductId;
    }

    public String getProductType() {
        return mProductType;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getName() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    /**
     * Null for an in-app product.
     */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return mSubscriptionOfferDetails;
    }

    /**
     * Null for a subscription.
     */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return mOneTimePurchaseOfferDetails;
    }

    private static String formatUsd(long micros) {
        return String.format(Locale.US, "$%.2f", micros / 1_000_000.0);
    }
}
