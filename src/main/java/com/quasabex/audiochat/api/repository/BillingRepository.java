/*
 * Links Google Play Billing to the app's server and local database for subscription products.
 * startFetching connects the billing client; when setup succeeds, it loads the product list and
 * queries existing subscription purchases. Products are resolved into ProductDetails, saved, and
 * kept in memory so buyProduct can launch the purchase flow. Purchases from the flow and from the
 * query both go through checkPurchases, which skips recorded tokens, then acknowledges and reports
 * the rest.
 */
package com.quasabex.audiochat.api.repository;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.gson.Gson;
import com.quasabex.audiochat.api.RetrofitApi;
import com.quasabex.audiochat.api.database.entities.RemoteProductEntity;
import com.quasabex.audiochat.api.entities.request.PurchaseDTO;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class BillingRepository
{
    private final Application mApplication;
    private final RetrofitApi mApi;
    private final DatabaseRepository mDatabaseRepository;
    private final PreferencesRepository mPreferencesRepository;

    /**
     * Null until startFetching runs and again after stopFetching; several callbacks check it
     * because they can fire after the connection has ended.
     */
    private BillingClient mBillingClient;
    /**
     * Once a setup reports billing unavailable, later startFetching calls build no new client, and
     * getRemoteProducts does nothing while this stays true.
     */
    private boolean mBillingUnavailable;
    /**
     * Keyed by Play product id and filled from product details responses. buyProduct looks entries
     * up by RemoteProductEntity product name, so the two must match.
     */
    private Map<String, ProductDetails> mProductDetailsMap = new HashMap<>();

    public BillingRepository(Application application,
                             RetrofitApi api,
                             DatabaseRepository databaseRepository,
                             PreferencesRepository preferencesRepository)
    {
        mApplication = application;
        mApi = api;
        mDatabaseRepository = databaseRepository;
        mPreferencesRepository = preferencesRepository;
    }

    public void startFetching()
    {
        // An existing client or an earlier unavailable result makes this a no-op; to reconnect,
        // stopFetching must run first.
        if (mBillingClient != null || mBillingUnavailable) return;

        mBillingClient = BillingClient.newBuilder(mApplication)
                .setListener((billingResult, list) ->
                {
                    if (list != null) checkPurchases(list);
                    logBillingResult("onPurchasesUpdated", billingResult);
                    Log.d("billing", "list: " + new Gson().toJson(list));
                })
                .enableAutoServiceReconnection()
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        mBillingClient.startConnection(new BillingClientStateListener()
        {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult)
            {
                Log.d("billing", "onBillingSetupFinished: " + billingResult.getResponseCode());
                mBillingUnavailable = billingResult.getResponseCode() == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE;
                mPreferencesRepository.getPreferencesEntity().setSubsUnavailable(mBillingUnavailable);
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                {
                    // Not forced, so a product list fetched earlier the same day is read from the
                    // database instead of the server.
                    getRemoteProducts(false);
                    // stopFetching may have cleared the client before setup finished; in that case
                    // the purchase query is skipped.
                    if (mBillingClient != null)
                    {
                        QueryPurchasesParams purchasesParams = QueryPurchasesParams
                                .newBuilder()
                                .setProductType(BillingClient.ProductType.SUBS)
                                .build();
                        mBillingClient.queryPurchasesAsync(purchasesParams, (result, purchases) ->
                        {
                            Log.d("billing", "onPurchaseHistoryResponse code: " + result.getResponseCode());
                            Log.d("billing", "onPurchaseHistoryResponse list: " + new Gson().toJson(purchases));

                            // Existing purchases go through the same path as new ones, so a
                            // purchase whose token was never recorded, for example because the
                            // server report failed, is reported again here.
                            checkPurchases(purchases);
                        });
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected()
            {
                Log.d("billing", "onBillingServiceDisconnected");
            }
        });
    }

    public void stopFetching()
    {
        if (mBillingClient != null)
        {
            mBillingClient.endConnection();
            mBillingClient = null;
        }
    }

    private void acknowledgePurchase(Purchase purchase)
    {
        // Only completed purchases that are not yet acknowledged are acknowledged; pending ones
        // are skipped, and the result is only logged.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged())
        {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult ->
            {
                Log.d("billing", "onAcknowledgePurchaseResponse " + billingResult.getResponseCode());
            });
        }
    }

    private void checkPurchases(List<Purchase> purchases)
    {
        // The database lookups run on the single-thread scheduler, so batches from the listener
        // and from the purchase query are filtered one after another. Example: with three
        // purchases, one of them with a stored token, two remain, and each is acknowledged and
        // sent.
        Single.just(purchases)
                .subscribeOn(Schedulers.single())
                .map(list ->
                {
                    List<Purchase> newList = new ArrayList<>();
                    for (Purchase purchase : list)
                    {
                        if (!mDatabaseRepository.existPurchaseToken(purchase.getPurchaseToken()))
                        {
                            newList.add(purchase);
                        }
                    }

                    Log.d("billing", "size1 : " + newList.size());

                    return newList;
                })
                .subscribe(list ->
                {
                    for (Purchase purchase : list)
                    {
                        acknowledgePurchase(purchase);
                        sendPurchaseToServer(purchase);
                    }
                }, e -> Log.d("billing", e.getMessage()));
    }

    private void sendPurchaseToServer(Purchase purchaseToServer)
    {
        Single.just(purchaseToServer)
                .subscribeOn(Schedulers.single())
                .flatMap(purchase -> mApi.getBillingRemoteApi().purchased(PurchaseDTO.getRequest(purchase.getProducts().get(0), purchase.getPurchaseToken())))
                .subscribe(response ->
                        {
                            // The token is recorded only after the server accepts it, so after a
                            // failed report a later checkPurchases sends the purchase again.
                            mDatabaseRepository.sentPurchaseToken(purchaseToServer.getPurchaseToken());
                            Log.d("MYTAG", "sendPurchaseToServerRESPONCE: " + response);
                        },
                        e -> Log.d("MYTAG", "sendPurchaseToServerError: " + e.getMessage()));
    }

    public void getRemoteProducts(boolean force)
    {
        if (mBillingUnavailable) return;

        Single.fromCallable(() -> mPreferencesRepository.getPreferencesEntity().getLastProduct())
                .flatMap(last ->
                {
                    // The stored list is used only when the call is not forced, a fetch time
                    // exists, and that time falls on today's day of the year. Example: a fetch
                    // this morning gives the database list; a zero timestamp goes to the server.
                    // firstOrError fails if the database stream completes empty.
                    if (!force && last.longValue() != 0 && new DateTime(last).getDayOfYear() == DateTime.now().getDayOfYear())
                        return mDatabaseRepository.getActiveProducts().firstOrError();
                    else return mApi.getBillingRemoteApi().getActiveProducts();
                })
                .subscribeOn(Schedulers.io())
                .subscribe(this::getProductDetailsAsync,
                        e -> Log.d("billing", e.getMessage()));
    }

    private void getProductDetailsAsync(List<RemoteProductEntity> remoteProducts)
    {
        // A missing client or an empty product list ends here without touching the fetch time or
        // the saved products.
        if (mBillingClient != null && !remoteProducts.isEmpty())
        {
            List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
            for (RemoteProductEntity productId : remoteProducts)
            {
                productList.add(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId.getProductName())
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build());
            }
            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder().setProductList(productList).build();

            if (mBillingClient != null)
            {
                mBillingClient.queryProductDetailsAsync(queryProductDetailsParams, (billingResult, productDetailsResult) ->
                {
                    List<ProductDetails> productDetailsList = productDetailsResult.getProductDetailsList();
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !productDetailsList.isEmpty())
                    {
                        // Products are saved only when the response is OK and non-empty, so a
                        // failed query leaves the stored products and the in-memory map as they
                        // were.
                        mDatabaseRepository.saveProducts(remoteProducts, productDetailsList);

                        for (ProductDetails details : productDetailsList)
                            mProductDetailsMap.put(details.getProductId(), details);
                    }

                    // The fetch time is written whatever the response code, so after a failed
                    // query, later unforced calls that day still read the database.
                    mPreferencesRepository.getPreferencesEntity().setLastProduct(System.currentTimeMillis());

                    Log.d("billing", "onProductDetailsResponse code: " + billingResult.getResponseCode());
                    Log.d("billing", "onProductDetailsResponse list: " + new Gson().toJson(productDetailsList));
                });
            }
        }
    }

    public void buyProduct(Activity activity, RemoteProductEntity product)
    {
        // Details exist only after a successful product details response on this instance; before
        // that, or for a product without subscription offers, the call does nothing.
        ProductDetails details = mProductDetailsMap.get(product.getProductName());

        if (details == null || details.getSubscriptionOfferDetails() == null || details.getSubscriptionOfferDetails().isEmpty()) return;

        // The first offer is always taken, so other offers of the product are never used here.
        String offerToken = details.getSubscriptionOfferDetails().get(0).getOfferToken();

        BillingFlowParams.ProductDetailsParams productDetailsParams =
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(details)
                        .setOfferToken(offerToken)
                        .build();

        BillingFlowParams billingFlowParams =
                BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(Collections.singletonList(productDetailsParams))
                        .build();

        if (mBillingClient != null)
            logBillingResult("launchBillingFlow", mBillingClient.launchBillingFlow(activity, billingFlowParams));
    }

    private void logBillingResult(String tag, BillingResult result)
    {
        Log.d("billing", tag + ": responseCode=" + result.getResponseCode() +
                ", onPurchasesUpdatedSubResponseCode=" + result.getOnPurchasesUpdatedSubResponseCode() +
                ", debugMessage=" + result.getDebugMessage());
    }
}
