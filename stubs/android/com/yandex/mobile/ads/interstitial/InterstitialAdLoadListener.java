// Stand-in for the Yandex mobile ads SDK's InterstitialAdLoadListener (the SDK is not served
// here): the result of InterstitialAdLoader.loadAd.
package com.yandex.mobile.ads.interstitial;

import com.yandex.mobile.ads.common.AdRequestError;

public interface InterstitialAdLoadListener {

    void onAdLoaded(InterstitialAd interstitialAd);

    void onAdFailedToLoad(AdRequestError error);
}
