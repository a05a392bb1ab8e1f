/*
 * Adapter for the Yandex Mobile Ads interstitial load and event listeners. Every callback has an
 * empty body except onAdShown and onAdDismissed, which log a fixed event name with "ok" through
 * Utils.logger. Subclasses override only the callbacks they need; the class is abstract even
 * though it declares no abstract method.
 */
package com.quasabex.audiochat.utils;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;

public abstract class InterstitialCallback implements InterstitialAdEventListener, InterstitialAdLoadListener {
    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    @Override
    public void onAdFailedToLoad(AdRequestError error) {
    }

    @Override
    public void onAdShown() {
        Utils.logger("onInterstitialShown", "ok");
    }

    @Override
    public void onAdFailedToShow(AdError adError) {
    }

    @Override
    public void onAdDismissed() {
        Utils.logger("onInterstitialDismissed", "ok");
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdImpression(ImpressionData impressionData) {
    }
}
