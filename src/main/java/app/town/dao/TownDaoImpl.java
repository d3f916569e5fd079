/*
 * Room-backed access to the town_code table, where each town carries a city_id. The constructor
 * prepares the insert adapter and the shared DELETE that TownDao.replaceAll uses, and replaceAll
 * wraps both steps in one transaction. The queries find towns by city, count the rows, or find one
 * town by city and name. Each reads rows through fromCursor and releases the cursor and the pooled
 * query in finally.
 */
package app.town.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class TownDaoImpl extends TownDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<TownCode> insertionAdapter;

  public final SharedSQLiteStatement deleteStatement;

  public TownDaoImpl(RoomDatabase __db) {
    this.database = __db;
    // INSERT OR REPLACE writes over a conflicting row instead of failing. Each null field binds as
    // SQL NULL, in column order id, town_name, town_name_en, city_id.
    this.insertionAdapter = new EntityInsertionAdapter<TownCode>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `town_code`(`id`,`town_name`,`town_name_en`,`city_id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TownCode value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.townName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.townName);
        }
        if (value.townNameEn == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.townNameEn);
        }
        if (value.cityId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.cityId);
        }
      }
    };
    // A shared DELETE statement; TownDao.replaceAll pairs each acquire with a release.
    this.deleteStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM town_code";
        return _query;
      }
    };
  }

  @Override
  public void replaceAll(final List<TownCode> repos) {
    // Outer transaction: if the insert throws, the delete that already ran is rolled back too, so
    // a failed insert does not leave the table emptied.
    database.beginTransaction();
    try {
      super.replaceAll(repos);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<TownCode> findByCity(final String cityCode) {
    // There is no ORDER BY, so towns come back in whatever order SQLite returns them. A null
    // cityCode binds NULL and matches no rows.
    final String _sql = "SELECT * FROM town_code WHERE city_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cityCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cityCode);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      // The list is presized to the cursor's row count. An unknown city gives an empty list, not
      // null.
      final List<TownCode> _result = new ArrayList<TownCode>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TownCode _item;
        _item = fromCursor(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int count() {
    // Rows with a NULL id are not counted.
    final String _sql = "SELECT COUNT(id) FROM town_code";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TownCode findByCityAndName(String cityCode, String townName) {
    // limit 1 returns just one row when a city has duplicate town names. A null for either
    // argument makes the match fail, and the result is null.
    final String _sql = "SELECT * FROM town_code WHERE city_id = ? and town_name = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (cityCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cityCode);
    }
    _argIndex = 2;
    if (townName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, townName);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      final TownCode _result;
      if(_cursor.moveToFirst()) {
        _result = fromCursor(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Columns are found by name, so a missing column becomes a null field; for example, a cursor
   * without city_id gives a TownCode whose cityId is null.
   */
  public final TownCode fromCursor(Cursor _cursor) {
    final int _cursorIndexOfId = _cursor.getColumnIndex("id");
    final int _cursorIndexOfTownName = _cursor.getColumnIndex("town_name");
    final int _cursorIndexOfTownNameEn = _cursor.getColumnIndex("town_name_en");
    final int _cursorIndexOfCityId = _cursor.getColumnIndex("city_id");
    final String _tmpId;
    if (_cursorIndexOfId == -1) {
      _tmpId = null;
    } else {
      _tmpId = _cursor.getString(_cursorIndexOfId);
    }
    final String _tmpTownName;
    if (_cursorIndexOfTownName == -1) {
      _tmpTownName = null;
    } else {
      _tmpTownName = _cursor.getString(_cursorIndexOfTownName);
    }
    final String _tmpTownNameEn;
    if (_cursorIndexOfTownNameEn == -1) {
      _tmpTownNameEn = null;
    } else {
      _tmpTownNameEn = _cursor.getString(_cursorIndexOfTownNameEn);
    }
    final String _tmpCityId;
    if (_cursorIndexOfCityId == -1) {
      _tmpCityId = null;
    } else {
      _tmpCityId = _cursor.getString(_cursorIndexOfCityId);
    }
    final TownCode _result = new TownCode(_tmpId,_tmpTownName,_tmpTownNameEn,_tmpCityId);
    return _result;
  }
}
