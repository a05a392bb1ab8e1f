/*
 * A Room database with one entity, PreferencesEntity, at version 1 without schema export. The
 * MapConverter and AgeConverter type converters are available to every DAO and entity in it.
 */
package com.quasabex.audiochat.api.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.quasabex.audiochat.api.database.converter.AgeConverter;
import com.quasabex.audiochat.api.database.converter.MapConverter;
import com.quasabex.audiochat.api.database.dao.PreferencesDao;
import com.quasabex.audiochat.api.database.entities.PreferencesEntity;

@Database(entities = {PreferencesEntity.class}, version = 1, exportSchema = false)
@TypeConverters({MapConverter.class, AgeConverter.class})
public abstract class PreferencesDatabase extends RoomDatabase {

    public abstract PreferencesDao preferencesDao();
}
