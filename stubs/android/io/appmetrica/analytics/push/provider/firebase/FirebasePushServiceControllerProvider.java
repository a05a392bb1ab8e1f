// Stand-in for the AppMetrica push library's Firebase provider (the library is not served): names
// the Firebase push service to AppMetricaPush.activate.
package io.appmetrica.analytics.push.provider.firebase;

import android.content.Context;

import io.appmetrica.analytics.push.PushServiceControllerProvider;

public class FirebasePushServiceControllerProvider implements PushServiceControllerProvider {

    public FirebasePushServiceControllerProvider(Context context) {
    }

    @Override
    public String getServiceName() {
        return "firebase";
    }

    @Override
    public String toString() {
        return getServiceName();
    }
}
