// Stand-in for the Yandex mobile ads SDK's native ad image asset (the SDK is not served here):
// its size in pixels.
package com.yandex.mobile.ads.nativeads;

public class NativeAdImage {

    private final int mWidth;
    private final int mHeight;

    public NativeAdImage(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
