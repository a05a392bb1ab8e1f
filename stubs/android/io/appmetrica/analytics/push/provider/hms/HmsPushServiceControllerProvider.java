// Stand-in for the AppMetrica push library's HMS provider (the library is not served): names the
// HMS push service to AppMetricaPush.activate (HMS itself is not available here).
package io.appmetrica.analytics.push.provider.hms;

import android.content.Context;

import io.appmetrica.analytics.push.PushServiceControllerProvider;

public class HmsPushServiceControllerProvider implements PushServiceControllerProvider {

    public HmsPushServiceControllerProvider(Context context) {
    }

    @Override
    public String getServiceName() {
        return "hms";
    }

    @Override
    public String toString() {
        return getServiceName();
    }
}
