// Stand-in for the Yandex mobile ads SDK's InterstitialAd (the SDK is not served here): show()
// displays nothing; through the main looper it reports shown and an impression, then dismissed.
// An ad shows once.
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;

public class InterstitialAd {

    private final String mBlockId;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private InterstitialAdEventListener mListener;
    private boolean mShown;

    InterstitialAd(String blockId) {
        mBlockId = blockId;
    }

    public void setAdEventListener(InterstitialAdEventListener listener) {
        mListener = listener;
    }

    public void show(Activity activity) {
        // Without an activity, or shown before.
        if (activity == null || mShown) {
            mHandler.post(() -> {
                if (mListener != null) {
                    mListener.onAdFailedToShow(new AdError());
                }
            });
            return;
        }
        mShown = true;
        // These events are posted back to back with nothing on screen, and no click is ever
        // reported; with the SDK, dismissal waits for the user to close the ad.
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.onAdShown();
            }
            if (mListener != null) {
                mListener.onAdImpression(ImpressionData.of(mBlockId, "interstitial"));
            }
        });
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.onAdDismissed();
            }
        });
    }
}
