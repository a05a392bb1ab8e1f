/*
 * Keeps a local copy of product rows in the products table. insertAll binds each
 * RemoteProductEntity into a twelve-column INSERT OR REPLACE. getAll maps every row back into an
 * entity and emits again whenever the products table changes. deleteAll empties the table. The
 * writes block the calling thread, while getAll runs its query when subscribed and again after
 * each change.
 */
package com.quasabex.audiochat.api.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RxRoom;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.quasabex.audiochat.api.database.entities.RemoteProductEntity;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductDao_Impl implements ProductDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<RemoteProductEntity> __insertAdapterOfRemoteProductEntity;

  public ProductDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfRemoteProductEntity = new EntityInsertAdapter<RemoteProductEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // The placeholder order here must match the bind indexes below, 1 for id through 12 for
        // paidType; reordering either side writes values into the wrong columns.
        return "INSERT OR REPLACE INTO `products` (`id`,`type`,`active`,`price`,`currency`,`dateStart`,`dateEnd`,`productName`,`Description`,`osType`,`method`,`paidType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final RemoteProductEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getType());
        // SQLite has no boolean type, so active is written as 1 or 0.
        final int _tmp = entity.isActive() ? 1 : 0;
        statement.bindLong(3, _tmp);
        // Each text field is checked for null so that a missing value becomes SQL NULL; the fields
        // at 2, 10, 11 and 12 are bound without a null check.
        if (entity.getPrice() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getPrice());
        }
        if (entity.getCurrency() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getCurrency());
        }
        if (entity.getDateStart() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getDateStart());
        }
        if (entity.getDateEnd() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getDateEnd());
        }
        if (entity.getProductName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getProductName());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getDescription());
        }
        statement.bindLong(10, entity.getOsType());
        statement.bindLong(11, entity.getMethod());
        statement.bindLong(12, entity.getPaidType());
      }
    };
  }

  @Override
  public void insertAll(final List<RemoteProductEntity> all) {
    // The list is written in one writable transaction, so a failing row rolls back the whole
    // batch; a row matching an existing key replaces that row.
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      __insertAdapterOfRemoteProductEntity.insert(_connection, all);
      return null;
    });
  }

  @Override
  public Flowable<List<RemoteProductEntity>> getAll() {
    final String _sql = "select * from products";
    // Passing the products table name makes the Flowable run the query again after any write to
    // that table, including insertAll and deleteAll here; false means the read runs outside a
    // transaction.
    return RxRoom.createFlowable(__db, false, new String[] {"products"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column indexes are found once by name before the loop, so each row is read by position;
        // a name absent from the result makes getColumnIndexOrThrow throw.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "active");
        final int _columnIndexOfPrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "price");
        final int _columnIndexOfCurrency = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "currency");
        final int _columnIndexOfDateStart = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateStart");
        final int _columnIndexOfDateEnd = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dateEnd");
        final int _columnIndexOfProductName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productName");
        final int _columnIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Description");
        final int _columnIndexOfOsType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "osType");
        final int _columnIndexOfMethod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "method");
        final int _columnIndexOfPaidType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "paidType");
        final List<RemoteProductEntity> _result = new ArrayList<RemoteProductEntity>();
        while (_stmt.step()) {
          final RemoteProductEntity _item;
          _item = new RemoteProductEntity();
          final int _tmpId;
          // Integer columns are read as long and narrowed to int, which keeps only the low 32
          // bits, so a stored 4294967297 reads back as 1.
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _item.setId(_tmpId);
          final int _tmpType;
          _tmpType = (int) (_stmt.getLong(_columnIndexOfType));
          _item.setType(_tmpType);
          final boolean _tmpActive;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfActive));
          // Any nonzero value counts as true, so a stored 2 reads as active.
          _tmpActive = _tmp != 0;
          _item.setActive(_tmpActive);
          final String _tmpPrice;
          // A NULL text column maps back to a null field, matching the null branches used when
          // binding.
          if (_stmt.isNull(_columnIndexOfPrice)) {
            _tmpPrice = null;
          } else {
            _tmpPrice = _stmt.getText(_columnIndexOfPrice);
          }
          _item.setPrice(_tmpPrice);
          final String _tmpCurrency;
          if (_stmt.isNull(_columnIndexOfCurrency)) {
            _tmpCurrency = null;
          } else {
            _tmpCurrency = _stmt.getText(_columnIndexOfCurrency);
          }
          _item.setCurrency(_tmpCurrency);
          final String _tmpDateStart;
          if (_stmt.isNull(_columnIndexOfDateStart)) {
            _tmpDateStart = null;
          } else {
            _tmpDateStart = _stmt.getText(_columnIndexOfDateStart);
          }
          _item.setDateStart(_tmpDateStart);
          final String _tmpDateEnd;
          if (_stmt.isNull(_columnIndexOfDateEnd)) {
            _tmpDateEnd = null;
          } else {
            _tmpDateEnd = _stmt.getText(_columnIndexOfDateEnd);
          }
          _item.setDateEnd(_tmpDateEnd);
          final String _tmpProductName;
          if (_stmt.isNull(_columnIndexOfProductName)) {
            _tmpProductName = null;
          } else {
            _tmpProductName = _stmt.getText(_columnIndexOfProductName);
          }
          _item.setProductName(_tmpProductName);
          final String _tmpDescription;
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final int _tmpOsType;
          _tmpOsType = (int) (_stmt.getLong(_columnIndexOfOsType));
          _item.setOsType(_tmpOsType);
          final int _tmpMethod;
          _tmpMethod = (int) (_stmt.getLong(_columnIndexOfMethod));
          _item.setMethod(_tmpMethod);
          final int _tmpPaidType;
          _tmpPaidType = (int) (_stmt.getLong(_columnIndexOfPaidType));
          _item.setPaidType(_tmpPaidType);
          // Rows are added in the order the query returns them, and with no ORDER BY that order is
          // not fixed by the SQL.
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally frees the statement each time the query runs, even if reading a row
        // throws.
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteAll() {
    final String _sql = "delete from products";
    // Runs writable inside a transaction and blocks until done; a single step executes the DELETE,
    // which returns no rows to read.
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty, because every field here maps to a plain column type with no converter.
    return Collections.emptyList();
  }
}
