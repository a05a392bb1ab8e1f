// Stand-in for the Yandex mobile ads SDK's native ad media asset (the SDK is not served here):
// its width/height ratio.
package com.yandex.mobile.ads.nativeads;

public class NativeAdMedia {

    private final float mAspectRatio;

    public NativeAdMedia(float aspectRatio) {
        mAspectRatio = aspectRatio;
    }

    public float getAspectRatio() {
        return mAspectRatio;
    }
}
