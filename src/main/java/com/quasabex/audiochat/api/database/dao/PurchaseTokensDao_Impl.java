/*
 * Records purchase tokens in purchase_tokens and answers whether a given token is present; both
 * calls block on the shared database. insert binds a nullable id and token. findByPurchaseToken
 * runs an EXISTS query and turns its 0 or 1 into a boolean.
 */
package com.quasabex.audiochat.api.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import com.quasabex.audiochat.api.database.entities.PurchaseTokenEntity;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PurchaseTokensDao_Impl implements PurchaseTokensDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<PurchaseTokenEntity> __insertAdapterOfPurchaseTokenEntity;

  public PurchaseTokensDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfPurchaseTokenEntity = new EntityInsertAdapter<PurchaseTokenEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `purchase_tokens` (`id`,`purchaseToken`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final PurchaseTokenEntity entity) {
        // A null id is bound as SQL NULL rather than unboxed for bindLong, which would throw.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getPurchaseToken() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getPurchaseToken());
        }
      }
    };
  }

  @Override
  public void insert(final PurchaseTokenEntity purchaseTokenEntity) {
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      __insertAdapterOfPurchaseTokenEntity.insert(_connection, purchaseTokenEntity);
      return null;
    });
  }

  @Override
  public boolean findByPurchaseToken(final String purchaseToken) {
    final String _sql = "select exists(select * from purchase_tokens where purchaseToken = ?)";
    // The lookup is read-only and is not wrapped in a transaction.
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null token binds NULL, and purchaseToken = NULL never matches in SQL, so the result is
        // false even if a row has a NULL token.
        if (purchaseToken == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, purchaseToken);
        }
        final boolean _result;
        // EXISTS returns one row holding 1 or 0; the else branch covers a step that yields no row.
        if (_stmt.step()) {
          final int _tmp;
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp != 0;
        } else {
          _result = false;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
