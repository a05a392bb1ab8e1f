// Stand-in for the AppMetrica analytics library's AdRevenue (see AppMetrica): one ad revenue
// report.
package io.appmetrica.analytics;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Map;

public class AdRevenue {

    public final BigDecimal adRevenue;
    public final Currency currency;
    public final AdType adType;
    public final String adNetwork;
    public final String adUnitId;
    public final String precision;
    public final Map<String, String> payload;

    private AdRevenue(Builder builder) {
        adRevenue = builder.mAdRevenue;
        currency = builder.mCurrency;
        adType = builder.mAdType;
        adNetwork = builder.mAdNetwork;
        adUnitId = builder.mAdUnitId;
        precision = builder.mPrecision;
        payload = builder.mPayload;
    }

    public static Builder newBuilder(BigDecimal adRevenue, Currency currency) {
        return new Builder(adRevenue, currency);
    }

    @Override
    public String toString() {
        return adRevenue + " " + currency + ", " + adType + ", network=" + adNetwork
                + ", unit=" + adUnitId + ", precision=" + precision + ", payload=" + payload;
    }

    public static class Builder {
        private final BigDecimal mAdRevenue;
        private final Currency mCurrency;
        private AdType mAdType;
        private String mAdNetwork;
        private String mAdUnitId;
        private String mPrecision;
        private Map<String, String> mPayload;

        private Builder(BigDecimal adRevenue, Currency currency) {
            mAdRevenue = adRevenue;
            mCurrency = currency;
        }

        public Builder withAdType(AdType adType) {
            mAdType = adType;
            return this;
        }

        public Builder withAdNetwork(String adNetwork) {
            mAdNetwork = adNetwork;
            return this;
        }

        public Builder withAdUnitId(String adUnitId) {
            mAdUnitId = adUnitId;
            return this;
        }

        public Builder withPrecision(String precision) {
            mPrecision = precision;
            return this;
        }

        public Builder withPayload(Map<String, String> payload) {
            mPayload = payload;
            return this;
        }

        public AdRevenue build() {
            return new AdRevenue(this);
        }
    }
}
