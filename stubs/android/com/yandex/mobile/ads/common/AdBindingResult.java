// Stand-in for the Yandex mobile ads SDK's AdBindingResult (the SDK is not served here): whether
// binding a native ad to its views worked.
package com.yandex.mobile.ads.common;

public abstract class AdBindingResult {

    private AdBindingResult() {
    }

    public static final class Success extends AdBindingResult {
    }

    public static final class Failure extends AdBindingResult {
        private final Exception mException;

        public Failure(Exception exception) {
            mException = exception;
        }

        public Exception getException() {
            return mException;
        }
    }
}
