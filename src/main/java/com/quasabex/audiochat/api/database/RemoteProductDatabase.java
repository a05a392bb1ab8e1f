/*
 * A Room database of two tables, products (RemoteProductEntity) and purchase_tokens
 * (PurchaseTokenEntity), at version 1 without schema export, each reached through its own DAO
 * accessor.
 */
package com.quasabex.audiochat.api.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.quasabex.audiochat.api.database.dao.ProductDao;
import com.quasabex.audiochat.api.database.dao.PurchaseTokensDao;
import com.quasabex.audiochat.api.database.entities.PurchaseTokenEntity;
import com.quasabex.audiochat.api.database.entities.RemoteProductEntity;

@Database(entities = {RemoteProductEntity.class, PurchaseTokenEntity.class}, version = 1, exportSchema = false)
public abstract class RemoteProductDatabase extends RoomDatabase {

    public abstract ProductDao productDao();

    public abstract PurchaseTokensDao purchaseTokensDao();
}
