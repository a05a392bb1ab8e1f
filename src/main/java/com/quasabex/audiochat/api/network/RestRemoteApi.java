/*
 * Retrofit interface for billing calls, with paths resolved against the configured base URL; each
 * call returns a Single that emits one response or an error.
 */
package com.quasabex.audiochat.api.network;

import com.quasabex.audiochat.api.database.entities.RemoteProductEntity;
import com.quasabex.audiochat.api.entities.request.PurchaseDTO;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface RestRemoteApi {
    @POST("billing/purchased")
    Single<Object>  purchased(@Header("device-id") String deviceId, @Body PurchaseDTO purchase);

    @GET("billing/products")
    Single<List<RemoteProductEntity>> getActiveProducts();
}
