/*
 * Declares access to the preferences table: a Single that reads at most one row as a list, and an
 * insert that replaces any row sharing its key.
 */
package com.quasabex.audiochat.api.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.quasabex.audiochat.api.database.entities.PreferencesEntity;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface PreferencesDao {

    @Query("SELECT * FROM preferences LIMIT 1")
    Single<List<PreferencesEntity>> getPreferences();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PreferencesEntity preferencesEntity);
}
