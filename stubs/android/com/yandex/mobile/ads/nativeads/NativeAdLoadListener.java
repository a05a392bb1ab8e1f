// Stand-in for the Yandex mobile ads SDK's NativeAdLoadListener (the SDK is not served here): the
// result of NativeAdLoader.loadAd.
package com.yandex.mobile.ads.nativeads;

import com.yandex.mobile.ads.common.AdRequestError;

public interface NativeAdLoadListener {

    void onAdLoaded(NativeAd nativeAd);

    void onAdFailedToLoad(AdRequestError error);
}
