// Stand-in for the Yandex mobile ads SDK's AdRequest (the SDK is not served here): the block id,
// targeting and parameters of one ad request.
package com.yandex.mobile.ads.common;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AdRequest {

    private final String mBlockId;
    private final AdTargeting mTargeting;
    private final Map<String, String> mParameters;

    private AdRequest(Builder builder) {
        mBlockId = builder.mBlockId;
        mTargeting = builder.mTargeting;
        mParameters = Collections.unmodifiableMap(new HashMap<>(builder.mParameters));
    }

    public String getBlockId() {
        return mBlockId;
    }

    public AdTargeting getTargeting() {
        return mTargeting;
    }

    public Map<String, String> getParameters() {
        return mParameters;
    }

    public static class Builder {
        private final String mBlockId;
        private AdTargeting mTargeting;
        private Map<String, String> mParameters = new HashMap<>();

        public Builder(String blockId) {
            mBlockId = blockId;
        }

        public Builder setTargeting(AdTargeting targeting) {
            mTargeting = targeting;
            return this;
        }

        public Builder setParameters(Map<String, String> parameters) {
            mParameters = parameters != null ? parameters : new HashMap<>();
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
