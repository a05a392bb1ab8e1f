// Stand-in for the Yandex mobile ads SDK's native ad assets (the SDK is not served here): the
// texts and images of a native ad. The stand-in ad has texts only: no price, icon, image, media
// or warning.
package com.yandex.mobile.ads.nativeads;

public class NativeAdAssets {

    private final String mTitle;
    private final String mBody;
    private final String mCallToAction;
    private final String mSponsored;
    private final String mAge;
    private final String mDomain;

    NativeAdAssets(String title, String body, String callToAction, String sponsored, String age, String domain) {
        mTitle = title;
        mBody = body;
        mCallToAction = callToAction;
        mSponsored = sponsored;
        mAge = age;
        mDomain = domain;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getBody() {
        return mBody;
    }

    public String getCallToAction() {
        return mCallToAction;
    }

    public String getSponsored() {
        return mSponsored;
    }

    public String getAge() {
        return mAge;
    }

    public String getDomain() {
        return mDomain;
    }

    public String getPrice() {
        return null;
    }

    public NativeAdImage getIcon() {
        return null;
    }

    public NativeAdImage getImage() {
        return null;
    }

    public NativeAdMedia getMedia() {
        return null;
    }

    public NativeAdWarning getWarning() {
        return null;
    }
}
