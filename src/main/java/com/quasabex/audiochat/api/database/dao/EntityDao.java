/*
 * Declares two inserts into the entity's table, one for a single row and one for a list; on a key
 * conflict, REPLACE drops the existing row and writes the new one.
 */
package com.quasabex.audiochat.api.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import com.quasabex.audiochat.api.database.entities.TableEntity;

import java.util.List;

@Dao
public abstract class EntityDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(TableEntity tableEntity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(List<TableEntity> tableEntities);
}
