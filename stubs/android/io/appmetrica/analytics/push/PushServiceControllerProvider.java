// Stand-in for the AppMetrica push library (not served): what AppMetricaPush.activate takes, one
// per push service; names its service only.
package io.appmetrica.analytics.push;

public interface PushServiceControllerProvider {

    String getServiceName();
}
