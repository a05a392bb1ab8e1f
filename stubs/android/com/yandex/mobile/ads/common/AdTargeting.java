// Stand-in for the Yandex mobile ads SDK's AdTargeting (the SDK is not served here): the
// targeting the app sets (gender); the stand-in ads are not targeted, so nothing is kept.
package com.yandex.mobile.ads.common;

public class AdTargeting {

    private AdTargeting() {
    }

    public static class Builder {

        public Builder setGender(String gender) {
            return this;
        }

        public AdTargeting build() {
            return new AdTargeting();
        }
    }
}
