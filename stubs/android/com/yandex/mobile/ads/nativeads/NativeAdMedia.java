// Stand-in for the Yandex mobile ads SDK's native ad media asset (the SDK is not served here):
// its width/height ratio. The stand-in ads have no media, so none is made.
package com.yandex.mobile.ads.nativeads;

public class NativeAdMedia {

    public float getAspectRatio() {
        return 0f;
    }
}
