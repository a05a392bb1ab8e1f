// Stand-in for the Yandex mobile ads SDK's NativeAd (the SDK is not served here): a plain text ad.
// Binding fills the binder's text views with its assets (image views are left alone), makes the
// call-to-action view report clicks, and reports one impression on the main thread.
package com.yandex.mobile.ads.nativeads;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.yandex.mobile.ads.common.AdBindingResult;
import com.yandex.mobile.ads.common.ImpressionData;

public class NativeAd {

    private final String mBlockId;
    private final NativeAdAssets mAssets;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private NativeAdEventListener mListener;
    private boolean mImpressionReported;

    NativeAd(String blockId) {
        mBlockId = blockId;
        mAssets = new NativeAdAssets(
                "Stand-in ad",
                "A plain advertisement from the ad stand-in.",
                "Open",
                "Ad",
                "18+",
                "example.com");
    }

    public NativeAdAssets getAdAssets() {
        return mAssets;
    }

    public void setNativeAdEventListener(NativeAdEventListener listener) {
        mListener = listener;
    }

    public AdBindingResult bindNativeAd(NativeAdViewBinder binder) {
        if (binder == null || binder.getNativeAdView() == null) {
            return new AdBindingResult.Failure(new IllegalArgumentException("NativeAdViewBinder has no NativeAdView"));
        }
        setText(binder.getTitleView(), mAssets.getTitle());
        setText(binder.getBodyView(), mAssets.getBody());
        setText(binder.getCallToActionView(), mAssets.getCallToAction());
        setText(binder.getSponsoredView(), mAssets.getSponsored());
        setText(binder.getAgeView(), mAssets.getAge());
        setText(binder.getDomainView(), mAssets.getDomain());
        setText(binder.getPriceView(), mAssets.getPrice());
        // Only the call-to-action view reports clicks here; the SDK makes the other bound asset
        // views clickable too.
        if (binder.getCallToActionView() != null) {
            binder.getCallToActionView().setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onAdClicked();
                }
            });
        }
        // One impression is posted at the first binding, whether or not the view is on screen; the
        // SDK counts it only once the ad is shown.
        if (!mImpressionReported) {
            mImpressionReported = true;
            mHandler.post(() -> {
                if (mListener != null) {
                    mListener.onImpression(ImpressionData.of(mBlockId, "native"));
                }
            });
        }
        return new AdBindingResult.Success();
    }

    private static void setText(TextView view, String text) {
        if (view != null && text != null) {
            view.setText(text);
        }
    }
}
