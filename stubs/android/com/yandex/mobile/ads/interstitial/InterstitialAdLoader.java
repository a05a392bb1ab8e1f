// Stand-in for the Yandex mobile ads SDK's InterstitialAdLoader (the SDK is not served here):
// every request is answered with an InterstitialAd, delivered through the main looper.
package com.yandex.mobile.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

public class InterstitialAdLoader {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public InterstitialAdLoader(Context context) {
    }

    public void loadAd(AdRequest adRequest, InterstitialAdLoadListener listener) {
        mHandler.post(() -> {
            if (listener == null) {
                return;
            }
            if (adRequest == null) {
                listener.onAdFailedToLoad(new AdRequestError(2, "AdRequest is null"));
                return;
            }
            // The ad always loads, with no network call; the SDK can also fail for lack of fill or
            // connection.
            listener.onAdLoaded(new InterstitialAd(adRequest.getBlockId()));
        });
    }

    /**
     * Drops answers not yet delivered.
     */
    public void cancelLoading() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
