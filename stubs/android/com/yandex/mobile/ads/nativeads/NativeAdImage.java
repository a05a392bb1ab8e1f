// Stand-in for the Yandex mobile ads SDK's native ad image asset (the SDK is not served here):
// its size in pixels. The stand-in ads have no images, so none is made.
package com.yandex.mobile.ads.nativeads;

public class NativeAdImage {

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }
}
