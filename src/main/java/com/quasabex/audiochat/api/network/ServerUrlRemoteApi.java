/*
 * Retrofit endpoint that loads server configuration from audioserver.json, resolved against the
 * base URL.
 */
package com.quasabex.audiochat.api.network;

import com.quasabex.audiochat.api.entities.pojo.rest.ServerUrlModel;

import io.reactivex.Single;

import retrofit2.http.GET;

public interface ServerUrlRemoteApi
{
    @GET("audioserver.json")
    Single<ServerUrlModel> getConfig();
}
