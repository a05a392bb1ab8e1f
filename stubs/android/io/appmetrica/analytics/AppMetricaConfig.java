// Stand-in for the AppMetrica analytics library's AppMetricaConfig (see AppMetrica): the API key
// and session timeout the app sets.
package io.appmetrica.analytics;

public class AppMetricaConfig {

    public final String apiKey;
    public final Integer sessionTimeout;

    private AppMetricaConfig(Builder builder) {
        apiKey = builder.mApiKey;
        sessionTimeout = builder.mSessionTimeout;
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    @Override
    public String toString() {
        return "AppMetricaConfig{sessionTimeout=" + sessionTimeout + "}";
    }

    public static class Builder {
        private final String mApiKey;
        private Integer mSessionTimeout;

        private Builder(String apiKey) {
            mApiKey = apiKey;
        }

        public Builder withSessionTimeout(int sessionTimeout) {
            mSessionTimeout = sessionTimeout;
            return this;
        }

        public AppMetricaConfig build() {
            return new AppMetricaConfig(this);
        }
    }
}
