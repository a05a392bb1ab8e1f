// Stand-in for the Yandex mobile ads SDK's NativeAdWarning (the SDK is not served here): a warning
// text and the share (percent) of the ad it must cover.
package com.yandex.mobile.ads.nativeads;

public class NativeAdWarning {

    private final String mValue;
    private final float mMinimumRequiredArea;

    public NativeAdWarning(String value, float minimumRequiredArea) {
        mValue = value;
        mMinimumRequiredArea = minimumRequiredArea;
    }

    public String getValue() {
        return mValue;
    }

    public float getMinimumRequiredArea() {
        return mMinimumRequiredArea;
    }
}
