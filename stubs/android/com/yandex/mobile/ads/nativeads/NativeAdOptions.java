// Stand-in for the Yandex mobile ads SDK's NativeAdOptions (the SDK is not served here): load
// options; the stand-in ads have no images to load, so nothing is kept.
package com.yandex.mobile.ads.nativeads;

public class NativeAdOptions {

    private NativeAdOptions() {
    }

    public static class Builder {

        public Builder setShouldLoadImagesAutomatically(boolean shouldLoadImagesAutomatically) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
