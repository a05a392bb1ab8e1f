/*
 * Builds three Room databases, each stored in its own named file, and hands out their DAOs plus a
 * few product and purchase-token helpers. saveProducts merges the server's product entities with
 * billing ProductDetails on an io thread and then replaces the stored product table, which
 * getActiveProducts streams back. getPreferencesDao is package-private, so only code in this
 * package can reach the preferences DAO.
 */
package com.quasabex.audiochat.api.repository;

import android.app.Application;

import androidx.room.Room;

import com.android.billingclient.api.ProductDetails;
import com.quasabex.audiochat.api.database.EntityDatabase;
import com.quasabex.audiochat.api.database.PreferencesDatabase;
import com.quasabex.audiochat.api.database.RemoteProductDatabase;
import com.quasabex.audiochat.api.database.dao.EntityDao;
import com.quasabex.audiochat.api.database.dao.PreferencesDao;
import com.quasabex.audiochat.api.database.entities.PurchaseTokenEntity;
import com.quasabex.audiochat.api.database.entities.RemoteProductEntity;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DatabaseRepository {

    /**
     * Room opens databases by these file names, so renaming one makes the app open a new, empty
     * database under the new name.
     */
    private static final String DB_ENTITY = "db_entity";
    private static final String DB_PREFERENCES = "preferences";
    private static final String DB_REMOTE_PRODUCT = "remote_product";

    private final EntityDatabase mEntityDatabase;
    private final PreferencesDatabase mPreferencesDatabase;
    private final RemoteProductDatabase mRemoteProductDatabase;

    public DatabaseRepository(Application application) {
        // fallbackToDestructiveMigration makes Room drop and recreate the tables when the schema
        // version changes and no migration is given, so stored rows can be lost on upgrade.
        mEntityDatabase = Room.databaseBuilder(application,
                EntityDatabase.class, DB_ENTITY).fallbackToDestructiveMigration().build();
        mPreferencesDatabase = Room.databaseBuilder(application,
                PreferencesDatabase.class, DB_PREFERENCES).fallbackToDestructiveMigration().build();
        mRemoteProductDatabase = Room.databaseBuilder(application,
                RemoteProductDatabase.class, DB_REMOTE_PRODUCT).fallbackToDestructiveMigration().build();
    }

    /**
     * For each ProductDetails, the entity whose product name equals the product id is kept only if
     * the product's first subscription offer has at least one pricing phase; price and currency
     * come from that first phase. For example, remote [a, b] with details only for b, where b has
     * a priced offer, saves just [b].
     */
    public void saveProducts(List<RemoteProductEntity> remoteProducts, List<ProductDetails> productList) {
        Single.just(remoteProducts)
                .map(
                        entities -> {
                            List<RemoteProductEntity> productEntities = new ArrayList<>();
                            for (ProductDetails product : productList) {
                                for (RemoteProductEntity remoteProductEntity : entities) {
                                    if (remoteProductEntity.getProductName().equals(product.getProductId())) {
                                        if (product.getSubscriptionOfferDetails() != null && !product.getSubscriptionOfferDetails().isEmpty()) {
                                            ProductDetails.SubscriptionOfferDetails offer = product.getSubscriptionOfferDetails().get(0);
                                            if (!offer.getPricingPhases().getPricingPhaseList().isEmpty()) {
                                                remoteProductEntity.setPrice(offer.getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
                                                remoteProductEntity.setCurrency(offer.getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode());
                                                remoteProductEntity.setDescription(product.getDescription());
                                                productEntities.add(remoteProductEntity);
                                            }
                                        }
                                        // The break stops at the first entity with a matching
                                        // name, whether or not it was added, so later duplicates
                                        // of that name are never used.
                                        break;
                                    }
                                }
                            }
                            return productEntities;
                        })
                .subscribeOn(Schedulers.io())
                .subscribe(list -> {
                    // Deleting and then inserting replaces the whole table, and an empty merged
                    // list leaves it empty. Errors from the merge or the writes reach the empty
                    // error handler and are dropped.
                    mRemoteProductDatabase.productDao().deleteAll();
                    mRemoteProductDatabase.productDao().insertAll(list);
                }, t -> {
                });
    }

    public Flowable<List<RemoteProductEntity>> getActiveProducts() {
        return mRemoteProductDatabase.productDao().getAll().subscribeOn(Schedulers.io());
    }

    /**
     * The query runs on the caller's thread because no scheduler is applied here. Room rejects
     * main-thread queries unless they are allowed, and these builders do not allow them.
     */
    public boolean existPurchaseToken(String purchaseToken) {
        return mRemoteProductDatabase.purchaseTokensDao().findByPurchaseToken(purchaseToken);
    }

    public void sentPurchaseToken(String purchaseToken) {
        mRemoteProductDatabase.purchaseTokensDao().insert(new PurchaseTokenEntity(purchaseToken));
    }

    public EntityDao getEntityDao() {
        return mEntityDatabase.entityDao();
    }

    PreferencesDao getPreferencesDao() {
        return mPreferencesDatabase.preferencesDao();
    }

}
