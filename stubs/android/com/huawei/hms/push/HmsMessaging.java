// Stand-in for Huawei Mobile Services' HmsMessaging (HMS is not served): HMS is not available
// here, so every call gives a task that has failed.
package com.huawei.hms.push;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class HmsMessaging {

    private static final HmsMessaging INSTANCE = new HmsMessaging();

    private HmsMessaging() {
    }

    public static HmsMessaging getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Real HMS returns a com.huawei.hmf.tasks.Task here, not a Play services Task.
     */
    public Task<Void> subscribe(String topic) {
        return Tasks.forException(new UnsupportedOperationException("Huawei Mobile Services are not available"));
    }
}
