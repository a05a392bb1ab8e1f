// Stand-in for the Yandex mobile ads SDK's AdError (the SDK is not served here): why a loaded ad
// could not be shown.
package com.yandex.mobile.ads.common;

public class AdError {

    private final String mDescription;

    public AdError(String description) {
        mDescription = description;
    }

    public String getDescription() {
        return mDescription;
    }

    @Override
    public String toString() {
        return mDescription;
    }
}
