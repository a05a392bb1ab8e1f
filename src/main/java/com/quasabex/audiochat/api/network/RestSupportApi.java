/*
 * Retrofit endpoint that fetches support email data, sending the flag as the fromSubscription
 * query parameter.
 */
package com.quasabex.audiochat.api.network;

import com.quasabex.audiochat.api.entities.pojo.rest.SupportModel;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RestSupportApi
{
    @GET("email")
    Single<SupportModel> getEmailData(@Query("fromSubscription") Boolean fromSubscription);
}
