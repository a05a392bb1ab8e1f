/*
 * Room's concrete form of PreferencesDatabase: it creates, drops and validates the `preferences`
 * table, registers it with the invalidation tracker, and lazily hands out one PreferencesDao. On a
 * fresh file the delegate runs the CREATE statements and stores the identity hash. On every open
 * it registers the tracker and compares the real columns with the expected ones, failing when they
 * differ. The version, the hash in the delegate and the hash written to room_master_table must all
 * agree.
 */
package com.quasabex.audiochat.api.database;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import com.quasabex.audiochat.api.database.dao.PreferencesDao;
import com.quasabex.audiochat.api.database.dao.PreferencesDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PreferencesDatabase_Impl extends PreferencesDatabase {
  // volatile, paired with the lock in preferencesDao, so a thread reading it outside the lock sees
  // a fully built DAO.
  private volatile PreferencesDao _preferencesDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Version and identity hash here must match the hash row inserted in createAllTables.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "2bacbf52c68d20f4e06dc4d97b38c26c", "2bacbf52c68d20f4e06dc4d97b38c26c") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // id is NOT NULL with no AUTOINCREMENT, so every insert must supply its key. The three
        // TEXT columns accept null.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `preferences` (`id` INTEGER NOT NULL, `preferences` TEXT, `my_ages` TEXT, `wish_ages` TEXT, PRIMARY KEY(`id`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed row id keeps exactly one identity-hash row; INSERT OR REPLACE overwrites it on
        // a rerun.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2bacbf52c68d20f4e06dc4d97b38c26c')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Drops only the entity table; room_master_table stays.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `preferences`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Attaches the invalidation tracker each time a connection opens, so observers of
        // `preferences` are notified of writes.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(@NonNull final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columnsPreferences = new HashMap<String, TableInfo.Column>(4);
        // id is notNull and primary-key position 1; the TEXT columns are nullable with position 0.
        // This mirrors the CREATE statement exactly, so any change to one side alone fails
        // validation.
        _columnsPreferences.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreferences.put("preferences", new TableInfo.Column("preferences", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreferences.put("my_ages", new TableInfo.Column("my_ages", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreferences.put("wish_ages", new TableInfo.Column("wish_ages", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysPreferences = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesPreferences = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPreferences = new TableInfo("preferences", _columnsPreferences, _foreignKeysPreferences, _indicesPreferences);
        final TableInfo _existingPreferences = TableInfo.read(connection, "preferences");
        // A mismatch in any column, key or index returns an invalid result describing the expected
        // and found table.
        if (!_infoPreferences.equals(_existingPreferences)) {
          return new RoomOpenDelegate.ValidationResult(false, "preferences.\n"
                  + " Expected:\n" + _infoPreferences + "\n"
                  + " Found:\n" + _existingPreferences);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The tracker watches only the `preferences` table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "preferences");
  }

  @Override
  public void clearAllTables() {
    // Deletes all rows of `preferences`; false means there are no foreign keys to deal with.
    super.performClear(false, "preferences");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lists the converter classes PreferencesDao_Impl requires, so Room can verify they are
    // registered.
    _typeConvertersMap.put(PreferencesDao.class, PreferencesDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public PreferencesDao preferencesDao() {
    // Double-checked creation: the unlocked read serves later calls, and the locked recheck
    // guarantees a single instance.
    if (_preferencesDao != null) {
      return _preferencesDao;
    } else {
      synchronized(this) {
        if(_preferencesDao == null) {
          _preferencesDao = new PreferencesDao_Impl(this);
        }
        return _preferencesDao;
      }
    }
  }
}
