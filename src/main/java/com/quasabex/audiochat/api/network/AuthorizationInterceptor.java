/*
 * Adds authentication headers to each outgoing OkHttp request, choosing which ones by the mode
 * fixed at construction. The device-id header carries the user id read from preferences during
 * that request. The Authorization header carries the bearer string passed to the constructor,
 * unchanged. The request is then rebuilt and passed on down the chain.
 */
package com.quasabex.audiochat.api.network;

import com.quasabex.audiochat.api.repository.PreferencesRepository;
import com.quasabex.base.api.utils.PojoUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthorizationInterceptor implements Interceptor
{
    private static final String HEADER_AUTH_TOKEN = "device-id";
    private static final String HEADER_BEARER_TOKEN = "Authorization";

    private final PreferencesRepository mPreferencesRepository;
    private final AuthorizationHeaders mAuthorizationHeaders;
    private final String mBearer;

    public AuthorizationInterceptor(PreferencesRepository preferencesRepository,
                                    AuthorizationHeaders authorizationHeaders,
                                    String bearer)
    {
        mPreferencesRepository = preferencesRepository;
        mAuthorizationHeaders = authorizationHeaders;
        mBearer = bearer;
    }

    @Override
    public Response intercept(Chain chain) throws IOException
    {
        final Request.Builder builder = chain.request().newBuilder();

        // The mode must not be null, because a switch on a null enum throws NullPointerException.
        switch (mAuthorizationHeaders)
        {
            case AUTH_ALL_TOKENS:
            {
                authToken(builder);
                bearerToken(builder);
                break;
            }
            case AUTH_TOKEN:
            {
                authToken(builder);
                break;
            }
            case AUTH_BEARER:
            {
                bearerToken(builder);
                break;
            }
        }

        return chain.proceed(builder.build());
    }

    private void authToken(Request.Builder builder)
    {
        // The user id is read again on every request, so a change in preferences takes effect on
        // the next call; when PojoUtils.isNotNull rejects it, the device-id header is left out
        // altogether.
        if (PojoUtils.isNotNull(mPreferencesRepository.getPreferencesEntity().getUserId()))
        {
            builder.addHeader(HEADER_AUTH_TOKEN, mPreferencesRepository.getPreferencesEntity().getUserId());
        }
    }

    private void bearerToken(Request.Builder builder)
    {
        builder.addHeader(HEADER_BEARER_TOKEN, mBearer);
    }

    public enum AuthorizationHeaders
    {
        AUTH_TOKEN,
        AUTH_BEARER,
        AUTH_ALL_TOKENS
    }
}
