/*
 * Room-backed access to the city_code table. The constructor builds an insert adapter and a shared
 * DELETE statement that CityDao.replaceAll uses, and replaceAll here wraps that work in one outer
 * transaction. Each read method acquires a pooled query, reads the cursor through fromCursor, then
 * closes the cursor and releases the query in finally.
 */
package app.city.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class CityDaoImpl extends CityDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<CityCode> insertionAdapter;

  public final SharedSQLiteStatement deleteStatement;

  public CityDaoImpl(RoomDatabase _db) {
    this.database = _db;
    // INSERT OR REPLACE overwrites a row that conflicts on a unique key instead of failing, and
    // null fields are bound as SQL NULL.
    this.insertionAdapter = new EntityInsertionAdapter<CityCode>(_db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `city_code`(`id`,`city_name`,`city_name_en`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CityCode value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.cityName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.cityName);
        }
        if (value.cityNameEn == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.cityNameEn);
        }
      }
    };
    // One compiled DELETE is reused across calls; callers must acquire and release it, as
    // CityDao.replaceAll does.
    this.deleteStatement = new SharedSQLiteStatement(_db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM city_code";
        return _query;
      }
    };
  }

  @Override
  public void replaceAll(final List<CityCode> repos) {
    // The nested delete and insert transactions join this one. If the insert throws, the delete is
    // rolled back too, so a failed replace does not leave the table empty.
    database.beginTransaction();
    try {
      super.replaceAll(repos);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<CityCode> getAll() {
    // Casting id to a number sorts it numerically: ids "2" and "10" come out as 2 then 10, where
    // text order would put 10 first.
    final String _sql = "SELECT * FROM city_code ORDER BY CAST(id AS DOUBLE) asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      final List<CityCode> _result = new ArrayList<CityCode>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CityCode _item;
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
    // COUNT(id) skips any row whose id is NULL.
    final String _sql = "SELECT COUNT(id) FROM city_code";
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
  public CityCode findByName(String cityName) {
    final String _sql = "SELECT * FROM city_code WHERE city_name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL, and city_name = NULL never matches in SQL, so a null input returns
    // null.
    if (cityName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cityName);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      final CityCode _result;
      // With no LIMIT or ORDER BY, only the first of several rows with the same name is returned,
      // and which one comes first is not fixed.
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
   * Columns are looked up by name, so this works with SELECT *; a column absent from the cursor
   * gives a null field rather than an error.
   */
  public final CityCode fromCursor(Cursor _cursor) {
    final int _cursorIndexOfId = _cursor.getColumnIndex("id");
    final int _cursorIndexOfCityName = _cursor.getColumnIndex("city_name");
    final int _cursorIndexOfCityNameEn = _cursor.getColumnIndex("city_name_en");
    final String _tmpId;
    if (_cursorIndexOfId == -1) {
      _tmpId = null;
    } else {
      _tmpId = _cursor.getString(_cursorIndexOfId);
    }
    final String _tmpCityName;
    if (_cursorIndexOfCityName == -1) {
      _tmpCityName = null;
    } else {
      _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
    }
    final String _tmpCityNameEn;
    if (_cursorIndexOfCityNameEn == -1) {
      _tmpCityNameEn = null;
    } else {
      _tmpCityNameEn = _cursor.getString(_cursorIndexOfCityNameEn);
    }
    final CityCode _result = new CityCode(_tmpId,_tmpCityName,_tmpCityNameEn);
    return _result;
  }
}
