/*
 * Declares access to the products table: a bulk insert that replaces rows on a key conflict, a
 * Flowable over every row, and a delete that clears the table.
 */
package com.quasabex.audiochat.api.database.dao;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.quasabex.audiochat.api.database.entities.RemoteProductEntity;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface ProductDao {

    @Insert(onConflict = REPLACE)
    void insertAll(List<RemoteProductEntity> all);

    @Query("select * from products")
    Flowable<List<RemoteProductEntity>> getAll();

    @Query("delete from products")
    void deleteAll();

}
