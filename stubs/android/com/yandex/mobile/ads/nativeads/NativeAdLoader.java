// Stand-in for the Yandex mobile ads SDK's NativeAdLoader (the SDK is not served here): every
// request is answered with a plain NativeAd, delivered through the main looper.
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

public class NativeAdLoader {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public NativeAdLoader(Context context) {
    }

    public void loadAd(AdRequest adRequest, NativeAdOptions options, NativeAdLoadListener listener) {
        mHandler.post(() -> {
            if (listener == null) {
                return;
            }
            if (adRequest == null) {
                listener.onAdFailedToLoad(new AdRequestError(2, "AdRequest is null"));
                return;
            }
            // The options are ignored and every request gets an ad with no network call; the SDK
            // can fail to load.
            listener.onAdLoaded(new NativeAd(adRequest.getBlockId()));
        });
    }

    /**
     * Drops answers not yet delivered.
     */
    public void cancelLoading() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
