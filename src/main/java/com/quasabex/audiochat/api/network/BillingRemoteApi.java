/*
 * Retrofit endpoints for billing: one fetches the list of active products, the other reports a
 * completed purchase and types the response body as Object.
 */
package com.quasabex.audiochat.api.network;

import com.quasabex.audiochat.api.database.entities.RemoteProductEntity;
import com.quasabex.audiochat.api.entities.request.PurchaseDTO;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface BillingRemoteApi
{
    @GET("products")
    Single<List<RemoteProductEntity>> getActiveProducts();

    @POST("purchased")
    Single<Object> purchased(@Body PurchaseDTO purchaseDTO);
}
