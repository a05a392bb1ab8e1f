/*
 * Stores and reads a preferences row whose map and two age lists are kept as JSON text. Writes
 * pass each field through MapConverter or AgeConverter before binding. Reads reverse this, turning
 * each text column back into a map or a list. Both paths use the same converter instances and the
 * same RoomDatabase.
 */
package com.quasabex.audiochat.api.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RxRoom;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.quasabex.audiochat.api.database.converter.AgeConverter;
import com.quasabex.audiochat.api.database.converter.MapConverter;
import com.quasabex.audiochat.api.database.entities.PreferencesEntity;
import com.quasabex.audiochat.api.entities.pojo.search.Age;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PreferencesDao_Impl implements PreferencesDao {
  private final RoomDatabase __db;

  private final MapConverter __mapConverter = new MapConverter();

  private final AgeConverter __ageConverter = new AgeConverter();

  private final EntityInsertAdapter<PreferencesEntity> __insertAdapterOfPreferencesEntity;

  public PreferencesDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfPreferencesEntity = new EntityInsertAdapter<PreferencesEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `preferences` (`id`,`preferences`,`my_ages`,`wish_ages`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final PreferencesEntity entity) {
        statement.bindLong(1, entity.getId());
        // Columns 2 to 4 hold JSON text; a null result from a converter is stored as SQL NULL
        // rather than as text.
        final String _tmp = __mapConverter.toString(entity.getPreferences());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, _tmp);
        }
        final String _tmp_1 = __ageConverter.toString(entity.getMyAges());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, _tmp_1);
        }
        final String _tmp_2 = __ageConverter.toString(entity.getWishAges());
        if (_tmp_2 == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, _tmp_2);
        }
      }
    };
  }

  @Override
  public void insert(final PreferencesEntity preferencesEntity) {
    // Runs writable and inside a transaction, blocking the caller until the row is written.
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      __insertAdapterOfPreferencesEntity.insert(_connection, preferencesEntity);
      return null;
    });
  }

  @Override
  public Single<List<PreferencesEntity>> getPreferences() {
    final String _sql = "SELECT * FROM preferences LIMIT 1";
    // The query runs read-only and outside a transaction, and only when the Single is subscribed;
    // an empty table yields an empty list, not an error.
    return RxRoom.createSingle(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up once by name before the loop, and a missing column throws
        // instead of reading the wrong field.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfPreferences = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preferences");
        final int _columnIndexOfMyAges = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "my_ages");
        final int _columnIndexOfWishAges = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wish_ages");
        final List<PreferencesEntity> _result = new ArrayList<PreferencesEntity>();
        // LIMIT 1 keeps this loop to at most one pass, so the list holds zero or one entity.
        while (_stmt.step()) {
          final PreferencesEntity _item;
          _item = new PreferencesEntity();
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          _item.setId(_tmpId);
          final String _tmpPreferences;
          // A NULL column gives a null string to toMap, and Gson's fromJson returns null for null
          // input, so the entity then holds a null map.
          if (_stmt.isNull(_columnIndexOfPreferences)) {
            _tmpPreferences = null;
          } else {
            _tmpPreferences = _stmt.getText(_columnIndexOfPreferences);
          }
          final Map<String, Object> _tmpPreferences_1 = __mapConverter.toMap(_tmpPreferences);
          _item.setPreferences(_tmpPreferences_1);
          final String _tmpMyAges;
          if (_stmt.isNull(_columnIndexOfMyAges)) {
            _tmpMyAges = null;
          } else {
            _tmpMyAges = _stmt.getText(_columnIndexOfMyAges);
          }
          final List<Age> _tmpMyAges_1 = __ageConverter.toList(_tmpMyAges);
          _item.setMyAges(_tmpMyAges_1);
          final String _tmpWishAges;
          if (_stmt.isNull(_columnIndexOfWishAges)) {
            _tmpWishAges = null;
          } else {
            _tmpWishAges = _stmt.getText(_columnIndexOfWishAges);
          }
          final List<Age> _tmpWishAges_1 = __ageConverter.toList(_tmpWishAges);
          _item.setWishAges(_tmpWishAges_1);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even when a column lookup or a converter
        // throws.
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty, because the two converters are built in this class's own fields rather than supplied
    // by the database.
    return Collections.emptyList();
  }
}
