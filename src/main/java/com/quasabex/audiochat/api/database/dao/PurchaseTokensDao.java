/*
 * Declares a check for whether a purchase token is already stored, returning a boolean, and an
 * insert that replaces a row on a key conflict.
 */
package com.quasabex.audiochat.api.database.dao;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.quasabex.audiochat.api.database.entities.PurchaseTokenEntity;

@Dao
public interface PurchaseTokensDao {

    @Query("select exists(select * from purchase_tokens where purchaseToken = :purchaseToken)")
    boolean findByPurchaseToken(String purchaseToken);

    @Insert(onConflict = REPLACE)
    void insert(PurchaseTokenEntity purchaseTokenEntity);

}
