// Stand-in for the Yandex mobile ads SDK's MobileAds (the SDK is not served here): the global
// switches the app calls; there is nothing to switch, so they do nothing.
package com.yandex.mobile.ads.common;

public final class MobileAds {

    public static void enableLogging(boolean enable) {
    }

    public static void enableDebugErrorIndicator(boolean enable) {
    }
}
