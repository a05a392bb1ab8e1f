/*
 * Room's concrete form of EntityDatabase: it creates, drops and validates the single `tableName`
 * table, registers that table with the invalidation tracker, and hands out one shared EntityDao.
 * Room builds the open delegate when the file is opened. The delegate's version and identity hash
 * must agree with the declaration and with the hash row written into room_master_table. entityDao
 * may be called from several threads, so it creates the DAO lazily under a double-checked lock on
 * a volatile field.
 */
package com.quasabex.audiochat.api.database;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import com.quasabex.audiochat.api.database.dao.EntityDao;
import com.quasabex.audiochat.api.database.dao.EntityDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EntityDatabase_Impl extends EntityDatabase {
  // volatile so that a thread reading it outside the lock sees a fully built DAO.
  private volatile EntityDao _entityDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Version 1 and this identity hash, passed twice, must equal the hash stored in
    // room_master_table below; Room compares them on open.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "1a3ec1a9321c0c5fa609593cdaf8dc46", "1a3ec1a9321c0c5fa609593cdaf8dc46") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // AUTOINCREMENT makes SQLite never reuse an id, even after rows are deleted.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `tableName` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The row with id 42 holds the stored identity hash; INSERT OR REPLACE keeps it a single
        // row when this runs again.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1a3ec1a9321c0c5fa609593cdaf8dc46')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Only the entity table is dropped; room_master_table is left in place.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `tableName`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Runs on every open so the invalidation tracker is attached to this connection and
        // observers of `tableName` hear of writes.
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
        final Map<String, TableInfo.Column> _columnsTableName = new HashMap<String, TableInfo.Column>(1);
        // Arguments are name, affinity, notNull true, primary-key position 1 and no default. They
        // must equal what TableInfo.read finds in the file, so changing the entity without a
        // version bump fails validation.
        _columnsTableName.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTableName = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTableName = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableName = new TableInfo("tableName", _columnsTableName, _foreignKeysTableName, _indicesTableName);
        final TableInfo _existingTableName = TableInfo.read(connection, "tableName");
        // Any difference in columns, foreign keys or indices returns an invalid result whose
        // message prints the expected and found schemas together.
        if (!_infoTableName.equals(_existingTableName)) {
          return new RoomOpenDelegate.ValidationResult(false, "tableName.\n"
                  + " Expected:\n" + _infoTableName + "\n"
                  + " Found:\n" + _existingTableName);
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
    // No shadow tables or views; the trailing name is the only table the tracker observes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tableName");
  }

  @Override
  public void clearAllTables() {
    // false tells performClear there are no foreign keys to handle while it deletes every row of
    // the listed table.
    super.performClear(false, "tableName");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO interface to the converter classes its implementation requires, so Room can
    // check they were supplied.
    _typeConvertersMap.put(EntityDao.class, EntityDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public EntityDao entityDao() {
    // Fast path without locking once the DAO exists. The second null check inside the lock stops
    // two threads that both saw null from building two DAOs.
    if (_entityDao != null) {
      return _entityDao;
    } else {
      synchronized(this) {
        if(_entityDao == null) {
          _entityDao = new EntityDao_Impl(this);
        }
        return _entityDao;
      }
    }
  }
}
