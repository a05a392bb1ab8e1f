// Stand-in for the Yandex mobile ads SDK's NativeAdWarning (the SDK is not served here): a warning
// text and the share (percent) of the ad it must cover. The stand-in ads have no warning, so none
// is made.
package com.yandex.mobile.ads.nativeads;

public class NativeAdWarning {

    public String getValue() {
        return null;
    }

    public float getMinimumRequiredArea() {
        return 0f;
    }
}
