/*
 * Implements EntityDao by binding each TableEntity's id into one prepared INSERT OR REPLACE and
 * running it on the shared database, which blocks the calling thread. Both insert overloads share
 * the same adapter, so the SQL and the binding live in one place.
 */
package com.quasabex.audiochat.api.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import com.quasabex.audiochat.api.database.entities.TableEntity;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EntityDao_Impl extends EntityDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<TableEntity> __insertAdapterOfTableEntity;

  public EntityDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfTableEntity = new EntityInsertAdapter<TableEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns an id of 0 into NULL, so id 0 inserts NULL and id 7 inserts 7; an unset id
        // can then let SQLite choose the key when the column is an integer primary key.
        return "INSERT OR REPLACE INTO `tableName` (`id`) VALUES (nullif(?, 0))";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TableEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
  }

  @Override
  public void insert(final TableEntity tableEntity) {
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      __insertAdapterOfTableEntity.insert(_connection, tableEntity);
      return null;
    });
  }

  @Override
  public void insert(final List<TableEntity> tableEntities) {
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      // The whole list goes through one transaction, so a failure on any row also rolls back the
      // rows written before it.
      __insertAdapterOfTableEntity.insert(_connection, tableEntities);
      return null;
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
