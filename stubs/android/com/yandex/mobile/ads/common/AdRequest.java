// Stand-in for the Yandex mobile ads SDK's AdRequest (the SDK is not served here): the block id of
// one ad request; its targeting and parameters do not change the stand-in ads.
package com.yandex.mobile.ads.common;

import java.util.Map;

public class AdRequest {

    private final String mBlockId;

    private AdRequest(Builder builder) {
        mBlockId = builder.mBlockId;
    }

    public String getBlockId() {
        return mBlockId;
    }

    public static class Builder {
        private final String mBlockId;

        public Builder(String blockId) {
            mBlockId = blockId;
        }

        /**
         * Targeting and parameters are dropped; the SDK sends them with the request.
         */
        public Builder setTargeting(AdTargeting targeting) {
            return this;
        }

        public Builder setParameters(Map<String, String> parameters) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
