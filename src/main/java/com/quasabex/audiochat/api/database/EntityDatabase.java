/*
 * A Room database with one entity, TableEntity, at schema version 1 without schema export,
 * exposing a single DAO accessor.
 */
package com.quasabex.audiochat.api.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.quasabex.audiochat.api.database.dao.EntityDao;
import com.quasabex.audiochat.api.database.entities.TableEntity;

@Database(entities = {TableEntity.class}, version = 1, exportSchema = false)
public abstract class EntityDatabase extends RoomDatabase {

    public abstract EntityDao entityDao();
}
