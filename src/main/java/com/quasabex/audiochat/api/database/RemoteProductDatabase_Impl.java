/*
 * Room's concrete form of RemoteProductDatabase: it creates, drops and checks the products and
 * purchase_tokens tables, and lazily creates one ProductDao and one PurchaseTokensDao. The open
 * delegate builds both tables on a fresh file and validates them on each open, stopping at the
 * first table that differs. It also registers both tables with the invalidation tracker so
 * observers hear of writes to either. clearAllTables, the tracker and dropAllTables must all name
 * the same two tables.
 */
package com.quasabex.audiochat.api.database;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import com.quasabex.audiochat.api.database.dao.ProductDao;
import com.quasabex.audiochat.api.database.dao.ProductDao_Impl;
import com.quasabex.audiochat.api.database.dao.PurchaseTokensDao;
import com.quasabex.audiochat.api.database.dao.PurchaseTokensDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RemoteProductDatabase_Impl extends RemoteProductDatabase {
  // volatile, paired with the lock in productDao, so a thread reading it outside the lock sees a
  // fully built DAO; the next field is used the same way.
  private volatile ProductDao _productDao;

  private volatile PurchaseTokensDao _purchaseTokensDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Version 1 and this identity hash must match the hash written to room_master_table in
    // createAllTables.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "3ca821cd746337907027e89b91a0fcff", "3ca821cd746337907027e89b91a0fcff") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // products takes its id from the caller: INTEGER NOT NULL primary key, no AUTOINCREMENT.
        // The INTEGER columns are all NOT NULL, while every TEXT column, such as price or dateEnd,
        // may be null.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `products` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `active` INTEGER NOT NULL, `price` TEXT, `currency` TEXT, `dateStart` TEXT, `dateEnd` TEXT, `productName` TEXT, `Description` TEXT, `osType` INTEGER NOT NULL, `method` INTEGER NOT NULL, `paidType` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The id here is nullable with AUTOINCREMENT, so inserting a row whose id is null, as a
        // freshly built PurchaseTokenEntity has, lets SQLite assign the next id, never reusing an
        // old one.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `purchase_tokens` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `purchaseToken` TEXT)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the single identity-hash row; INSERT OR REPLACE keeps it single on a rerun.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3ca821cd746337907027e89b91a0fcff')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Both entity tables are dropped; their order does not matter because neither declares
        // foreign keys.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `products`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `purchase_tokens`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Attaches the invalidation tracker on each open, covering both tables.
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
        final Map<String, TableInfo.Column> _columnsProducts = new HashMap<String, TableInfo.Column>(12);
        // notNull is true for id and the INTEGER columns and false for the TEXT ones, and id is
        // primary-key position 1, exactly as in the CREATE statement.
        _columnsProducts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("dateStart", new TableInfo.Column("dateStart", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("dateEnd", new TableInfo.Column("dateEnd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("productName", new TableInfo.Column("productName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("Description", new TableInfo.Column("Description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("osType", new TableInfo.Column("osType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("method", new TableInfo.Column("method", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("paidType", new TableInfo.Column("paidType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysProducts = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesProducts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProducts = new TableInfo("products", _columnsProducts, _foreignKeysProducts, _indicesProducts);
        final TableInfo _existingProducts = TableInfo.read(connection, "products");
        // The first mismatch returns at once, so purchase_tokens is only checked once products
        // matches.
        if (!_infoProducts.equals(_existingProducts)) {
          return new RoomOpenDelegate.ValidationResult(false, "products.\n"
                  + " Expected:\n" + _infoProducts + "\n"
                  + " Found:\n" + _existingProducts);
        }
        final Map<String, TableInfo.Column> _columnsPurchaseTokens = new HashMap<String, TableInfo.Column>(2);
        // This id is notNull false, as the CREATE statement lacks NOT NULL, yet it is primary-key
        // position 1; changing either side alone fails validation.
        _columnsPurchaseTokens.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPurchaseTokens.put("purchaseToken", new TableInfo.Column("purchaseToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysPurchaseTokens = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesPurchaseTokens = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPurchaseTokens = new TableInfo("purchase_tokens", _columnsPurchaseTokens, _foreignKeysPurchaseTokens, _indicesPurchaseTokens);
        final TableInfo _existingPurchaseTokens = TableInfo.read(connection, "purchase_tokens");
        // A mismatch in purchase_tokens reports that table's expected and found schemas.
        if (!_infoPurchaseTokens.equals(_existingPurchaseTokens)) {
          return new RoomOpenDelegate.ValidationResult(false, "purchase_tokens.\n"
                  + " Expected:\n" + _infoPurchaseTokens + "\n"
                  + " Found:\n" + _existingPurchaseTokens);
        }
        // Reached only when both tables matched.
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
    // Both tables are observed; a write to either notifies observers of that table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "products", "purchase_tokens");
  }

  @Override
  public void clearAllTables() {
    // Empties both tables; false means there are no foreign keys to handle during the delete.
    super.performClear(false, "products", "purchase_tokens");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // One entry per DAO, each listing the converters its implementation requires.
    _typeConvertersMap.put(ProductDao.class, ProductDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PurchaseTokensDao.class, PurchaseTokensDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public ProductDao productDao() {
    // Lock-free read once the DAO exists; the recheck inside the lock prevents two instances.
    if (_productDao != null) {
      return _productDao;
    } else {
      synchronized(this) {
        if(_productDao == null) {
          _productDao = new ProductDao_Impl(this);
        }
        return _productDao;
      }
    }
  }

  @Override
  public PurchaseTokensDao purchaseTokensDao() {
    // Same pattern as productDao. Both DAOs lock on this, so creating one briefly blocks creating
    // the other.
    if (_purchaseTokensDao != null) {
      return _purchaseTokensDao;
    } else {
      synchronized(this) {
        if(_purchaseTokensDao == null) {
          _purchaseTokensDao = new PurchaseTokensDao_Impl(this);
        }
        return _purchaseTokensDao;
      }
    }
  }
}
