// Stand-in for the Yandex mobile ads SDK's AdError (the SDK is not served here): a loaded ad could
// not be shown.
package com.yandex.mobile.ads.common;

public class AdError {
}
