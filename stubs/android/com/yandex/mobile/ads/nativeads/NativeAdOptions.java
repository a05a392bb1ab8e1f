// Stand-in for the Yandex mobile ads SDK's NativeAdOptions (the SDK is not served here): load
// options; the stand-in ads have no images to load.
package com.yandex.mobile.ads.nativeads;

public class NativeAdOptions {

    private final boolean mShouldLoadImagesAutomatically;

    private NativeAdOptions(Builder builder) {
        mShouldLoadImagesAutomatically = builder.mShouldLoadImagesAutomatically;
    }

    public boolean shouldLoadImagesAutomatically() {
        return mShouldLoadImagesAutomatically;
    }

    public static class Builder {
        private boolean mShouldLoadImagesAutomatically = true;

        public Builder setShouldLoadImagesAutomatically(boolean shouldLoadImagesAutomatically) {
            mShouldLoadImagesAutomatically = shouldLoadImagesAutomatically;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
