// Stand-in for the Yandex mobile ads SDK's ImpressionData (the SDK is not served here): the raw
// JSON of one impression. The stand-in ads report a zero revenue from a made-up network.
package com.yandex.mobile.ads.common;

import com.google.gson.JsonObject;

public class ImpressionData {

    private final String mRawData;

    public ImpressionData(String rawData) {
        mRawData = rawData;
    }

    public String getRawData() {
        return mRawData;
    }

    /**
     * The impression of a stand-in ad of the given block and kind ("native", "interstitial").
     */
    public static ImpressionData of(String blockId, String adType) {
        String unit = blockId != null ? blockId : "";
        JsonObject network = new JsonObject();
        network.addProperty("name", "stand-in");
        network.addProperty("adapter", "none");
        network.addProperty("ad_unit_id", unit);
        JsonObject data = new JsonObject();
        data.addProperty("currency", "USD");
        data.addProperty("revenueUSD", "0");
        data.addProperty("precision", "estimated");
        data.addProperty("revenue", "0");
        data.addProperty("requestId", Long.toHexString(System.nanoTime()));
        data.addProperty("blockId", unit);
        data.addProperty("adType", adType);
        data.addProperty("ad_unit_id", unit);
        data.add("network", network);
        return new ImpressionData(data.toString());
    }
}
