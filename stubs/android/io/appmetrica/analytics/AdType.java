// Stand-in for the AppMetrica analytics library's AdType (see AppMetrica): the kinds of ad the app
// reports revenue for.
package io.appmetrica.analytics;

/**
 * Two kinds only; the library's AdType has more, such as BANNER.
 */
public enum AdType {
    NATIVE,
    INTERSTITIAL
}
