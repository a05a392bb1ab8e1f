/*
 * Converts failures from Retrofit and RxJava chains into RestException values carrying either a
 * CodeException code or a code sent by the server. wrap first parses an HttpException error body
 * as RestError, and only if no code comes back does getCodeException map the throwable's type.
 * Exceptions thrown by the consumer are logged through report instead of propagating. description
 * turns a code into user-facing text, and check wires wrap to a BaseRestExceptionView.
 */
package com.quasabex.base.api.exception;

import com.google.gson.Gson;
import com.quasabex.base.api.BaseRestExceptionView;
import com.quasabex.base.api.utils.PojoUtils;

import io.appmetrica.analytics.AppMetrica;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit2.HttpException;

import timber.log.Timber;

public class RestException extends IOException {

    private static final String TAG_EXCEPTION = "sys_exception";

    private static final Gson GSON = new Gson();

    private final int mCode;

    public RestException(int code) {
        super();
        mCode = code;
    }

    public RestException(int code, String description) {
        super(description);
        mCode = code;
    }

    /**
     * A RestException is logged only by its code. Any other error is logged with tag as the format
     * string and its message as the argument, so "RestException.wrap(%s)" is filled with that
     * message, and it is also sent to AppMetrica. A null error logs just the tag.
     */
    public static void report(String tag, Throwable error) {
        if (error != null) {
            if (error instanceof RestException) {
                Timber
                        .tag(TAG_EXCEPTION)
                        .d("REST_EXCEPTION_CODE: %d.", ((RestException) error).getCode());
            } else {
                Timber
                        .tag(TAG_EXCEPTION)
                        .d(error, tag, error.getMessage());
                AppMetrica.reportError(tag, error);
            }
        } else {
            Timber
                    .tag(TAG_EXCEPTION)
                    .d(tag);
        }
    }

    /**
     * Maps the throwable's type alone and never reads an HTTP body, so a 500 response gives -1 and
     * a socket timeout gives -2; returns null whenever func throws.
     */
    public static <T> T wrapFunc(Throwable source, Function<Integer, T> func) {
        try {
            return func.apply(getCodeException(source));
        } catch (Exception e) {
            report("RestException.wrapFunc(%s)", e);
            return null;
        }
    }

    public static void wrap(Throwable source, Consumer<RestException> func) {
        RestException error = wrapHttpThrowable(source);
        // Stays -1 when the body supplied a server code, or when the source itself maps to
        // UNKNOWN_EXCEPTION. In that case the stack trace is logged instead of a code. Otherwise
        // the consumer gets the mapped code, such as -2 for a timeout or 1404 for HTTP 404.
        int code = CodeException.UNKNOWN_EXCEPTION;
        // The parsed message is kept through the remap, so HTTP 404 with body {"message":"m"}
        // reaches the consumer as RestException(1404, "m").
        if (error.getCode() == CodeException.UNKNOWN_EXCEPTION) {
            code = getCodeException(source);
            if (code != CodeException.UNKNOWN_EXCEPTION) {
                error = new RestException(code, error.getMessage());
            }
        }
        try {
            func.accept(error);
            // Logging runs only after the consumer returns; if it throws, report logs that
            // exception instead.
            if (code == CodeException.UNKNOWN_EXCEPTION) {
                Timber
                        .tag(TAG_EXCEPTION)
                        .d(source, "RestException.wrap(%s)", source.getClass().getName());
            } else {
                Timber
                        .tag(TAG_EXCEPTION)
                        .d("RestException.wrap(%s) -> %s", source.getClass().getName(), code);
            }
        } catch (Exception e) {
            report("RestException.wrap(%s)", e);
        }
    }

    /**
     * The error body is consumed by string(), so it cannot be read again. A missing body,
     * malformed JSON, or an empty body that makes Gson return null all throw, are swallowed, and
     * end in a bare UNKNOWN_EXCEPTION with no message, as any non-HTTP throwable does.
     */
    private static RestException wrapHttpThrowable(Throwable source) {
        if (source instanceof HttpException) {
            HttpException error = (HttpException) source;
            try {
                RestError rError = GSON.fromJson(error.response().errorBody().string(), RestError.class);
                if (PojoUtils.isNotNull(rError.getCode())) {
                    return new RestException(rError.getCode(), rError.getMessage());
                } else {
                    return new RestException(CodeException.UNKNOWN_EXCEPTION, rError.getMessage());
                }
            } catch (Throwable ignore) {
            }
        }
        return new RestException(CodeException.UNKNOWN_EXCEPTION);
    }

    /**
     * HTTP statuses other than 404 map to UNKNOWN_EXCEPTION.
     */
    private static int getCodeException(Throwable source) {
        if (source instanceof HttpException) {
            if (((HttpException) source).code() == HttpURLConnection.HTTP_NOT_FOUND) {
                return CodeException.NOT_FOUND;
            }
        } else if (source instanceof RestException) {
            return ((RestException) source).getCode();
        } else if (source instanceof IOException) {
            return CodeException.REST_EXCEPTION;
        }
        return CodeException.UNKNOWN_EXCEPTION;
    }

    public int getCode() {
        return mCode;
    }

    /**
     * UNKNOWN_EXCEPTION shows the server message when there is one and otherwise falls through.
     * Every other code except REST_EXCEPTION, including NOT_FOUND and server codes, gets the
     * generic text whatever its message.
     */
    public static String description(RestException error) {
        switch (error.getCode()) {
            case CodeException.REST_EXCEPTION:
                return "Произошла сетевая ошибка";
            case CodeException.UNKNOWN_EXCEPTION:
                if (error.getMessage() != null) {
                    return error.getMessage();
                }
                //noinspection fallthrough
            default:
                return "Неизвестная ошибка";
        }
    }

    /**
     * Logs at error level, then hands the mapped error to the view's showError.
     */
    public static void check(Throwable throwable, BaseRestExceptionView baseView) {
        Timber.tag(TAG_EXCEPTION).e("CHECK");
        wrap(throwable, baseView::showError);
    }
}
