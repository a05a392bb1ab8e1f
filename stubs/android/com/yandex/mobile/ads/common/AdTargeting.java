// Stand-in for the Yandex mobile ads SDK's AdTargeting (the SDK is not served here): the
// targeting the app sets (gender).
package com.yandex.mobile.ads.common;

public class AdTargeting {

    private final String mGender;

    private AdTargeting(Builder builder) {
        mGender = builder.mGender;
    }

    public String getGender() {
        return mGender;
    }

    public static class Builder {
        private String mGender;

        public Builder setGender(String gender) {
            mGender = gender;
            return this;
        }

        public AdTargeting build() {
            return new AdTargeting(this);
        }
    }
}
