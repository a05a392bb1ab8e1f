// Stand-in for the Yandex mobile ads SDK's AdRequestError (the SDK is not served here): why a
// load failed.
package com.yandex.mobile.ads.common;

public class AdRequestError {

    private final int mCode;
    private final String mDescription;

    public AdRequestError(int code, String description) {
        mCode = code;
        mDescription = description;
    }

    public int getCode() {
        return mCode;
    }

    public String getDescription() {
        return mDescription;
    }
}
