/*
 * Tests the app's storage layer on the AppTest setup. Preferences load asynchronously, so they are
 * awaited before use. The tests check that saved preferences persist across facades and that a
 * save before loading does not throw. Products are stored with store details, and purchase tokens
 * are recorded. Database calls that Room forbids on the main thread go through onIo, which blocks
 * the test thread until the io scheduler's answer.
 */
package com.quasabex.audiochat.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.quasabex.audiochat.AppTest;
import com.quasabex.audiochat.Await;
import com.quasabex.audiochat.api.database.entities.RemoteProductEntity;
import com.quasabex.audiochat.api.repository.DataRepository;
import com.quasabex.audiochat.api.repository.DatabaseRepository;
import com.quasabex.audiochat.api.repository.PreferencesRepository;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class DataLayerTest extends AppTest {

    /**
     * getPreferencesEntity stays null until the facade's asynchronous load ends, so reading it
     * earlier would see nothing.
     */
    private static PreferencesRepository loaded(RepositoriesFacade facade) {
        PreferencesRepository preferences = facade.getPreferencesRepository();
        Await.until("preferences", () -> preferences.getPreferencesEntity() != null);
        return preferences;
    }

    /**
     * Subscribes on an io thread and blocks the test thread for the result. Any exception from the
     * callable is rethrown here.
     */
    private static boolean onIo(Callable<Boolean> call) {
        return Single.fromCallable(call).subscribeOn(Schedulers.io()).blockingGet();
    }

    @Test
    public void savedPreferencesComeBackInANewFacade() {
        PreferencesRepository first = loaded(app.getRepositoriesFacade());
        first.savePreferences(entity -> {
            entity.setUserId("user-1");
            entity.setPremium(true);
            return entity;
        }).blockingGet();

        // A new facade over the same app reads the database afresh, so these values can only come
        // from what the first save wrote.
        PreferencesRepository second = loaded(new RepositoriesFacade(app));
        assertEquals("user-1", second.getPreferencesEntity().getUserId());
        assertTrue(second.getPreferencesEntity().getPremium());
        // Relies on the entity's equals and passes only if every field saved by the first
        // repository was read back.
        assertEquals("the same preferences", first.getPreferencesEntity(), second.getPreferencesEntity());
    }

    @Test
    public void aPreferenceSavedBeforeTheFirstLoadDoesNotFail() {
        // This repository was just created and has not loaded anything yet. The test passes when
        // savePreference returns without throwing.
        new DataRepository(new PreferencesRepository(app.getRepositoriesFacade().getDatabaseRepository()))
                .savePreference(entity -> entity.setResumeChat(true));
    }

    @Test
    public void productsWithStoreDetailsAndPurchaseTokensAreStored() {
        DatabaseRepository database = app.getRepositoriesFacade().getDatabaseRepository();

        List<RemoteProductEntity> remote = new ArrayList<>();
        // Ids follow list size, giving 1, 2 and 3. Only the first two are asked of the store
        // below, so "not_in_store" gets no store details.
        for (String name : new String[] {"premium_week", "premium_year", "not_in_store"}) {
            RemoteProductEntity entity = new RemoteProductEntity();
            entity.setId(remote.size() + 1);
            entity.setProductName(name);
            entity.setActive(true);
            remote.add(entity);
        }
        AtomicReference<List<ProductDetails>> details = new AtomicReference<>();
        BillingClient client = BillingClient.newBuilder(app).setListener((result, purchases) -> { }).build();
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(List.of(
                QueryProductDetailsParams.Product.newBuilder().setProductId("premium_week").setProductType(BillingClient.ProductType.SUBS).build(),
                QueryProductDetailsParams.Product.newBuilder().setProductId("premium_year").setProductType(BillingClient.ProductType.SUBS).build())).build();
        // The product query is made only once setup finishes. The list arrives on a billing
        // callback thread, hence the AtomicReference.
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                // The result code is not checked. A null product list would keep the wait below
                // running until it times out.
                client.queryProductDetailsAsync(params, (r, list) -> details.set(list.getProductDetailsList()));
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        Await.until("store details", () -> details.get() != null);

        database.saveProducts(remote, details.get());
        AtomicReference<List<RemoteProductEntity>> stored = new AtomicReference<>();
        // Each poll takes the first emission of the active-products stream. The wait ends when
        // exactly two products remain, which means the entry without store details is not among
        // the active ones.
        Await.until("stored products", () -> {
            List<RemoteProductEntity> products = database.getActiveProducts().blockingFirst();
            stored.set(products);
            return products.size() == 2;
        });
        assertEquals("premium_week", stored.get().get(0).getProductName());
        assertNotNull("the store's price is kept", stored.get().get(0).getPrice());

        // Room refuses these on the main thread, as the comment on DatabaseRepository says.
        assertFalse(onIo(() -> database.existPurchaseToken("token-1")));
        // The callable's result is ignored. onIo is used here only to run the write off the main
        // thread and wait for it.
        onIo(() -> {
            database.sentPurchaseToken("token-1");
            return true;
        });
        assertTrue(onIo(() -> database.existPurchaseToken("token-1")));
        // Shows that the lookup matches the exact token and not just any stored one.
        assertFalse(onIo(() -> database.existPurchaseToken("token-2")));
    }
}
