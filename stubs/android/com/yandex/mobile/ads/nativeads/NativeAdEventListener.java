// Stand-in for the Yandex mobile ads SDK's NativeAdEventListener (the SDK is not served here):
// clicks and impressions of a bound native ad.
package com.yandex.mobile.ads.nativeads;

import com.yandex.mobile.ads.common.ImpressionData;

public interface NativeAdEventListener {

    void onAdClicked();

    void onImpression(ImpressionData impressionData);
}
