// Stand-in for the AppMetrica analytics library's AppMetricaConfig (see AppMetrica): the session
// timeout the app sets; the API key is not used here.
package io.appmetrica.analytics;

public class AppMetricaConfig {

    public final Integer sessionTimeout;

    private AppMetricaConfig(Builder builder) {
        sessionTimeout = builder.mSessionTimeout;
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder();
    }

    @Override
    public String toString() {
        return "AppMetricaConfig{sessionTimeout=" + sessionTimeout + "}";
    }

    public static class Builder {
        private Integer mSessionTimeout;

        private Builder() {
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
