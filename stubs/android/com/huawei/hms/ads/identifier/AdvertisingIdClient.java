// Stand-in for Huawei Mobile Services' advertising id client (HMS is not served): HMS is not
// available here, so asking for the id fails with an IOException and no Info is ever made.
package com.huawei.hms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("Huawei Mobile Services are not available");
    }

    public static class Info {

        public String getId() {
            return null;
        }
    }
}
