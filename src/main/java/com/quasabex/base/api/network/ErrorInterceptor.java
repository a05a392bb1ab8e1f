/*
 * Turns transport failures into RestException. An I/O error raised while proceeding down the chain
 * is rethrown with code REST_EXCEPTION and the original message, and every response, including
 * HTTP error statuses, is returned unchanged.
 */
package com.quasabex.base.api.network;

import com.quasabex.base.api.exception.CodeException;
import com.quasabex.base.api.exception.RestException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * A request that fails on the network becomes a RestException with REST_EXCEPTION; an HTTP error
 * response goes on to Retrofit, whose HttpException RestException reads the error body from.
 */
public class ErrorInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            return chain.proceed(chain.request());
        } catch (RestException e) {
            // A RestException raised further down passes through unchanged.
            throw e;
        } catch (IOException e) {
            throw new RestException(CodeException.REST_EXCEPTION, e.getMessage());
        }
    }
}
