/*
 * Declares the queries on the city_code table and implements replaceAll, which empties the table
 * and then inserts the given rows through the fields of CityDaoImpl.
 */
package app.city.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

public abstract class CityDao {

    public abstract List<CityCode> getAll();

    public abstract int count();

    public abstract CityCode findByName(String cityName);

    /**
     * 清空 city_code 後再寫入全部資料
     */
    public void replaceAll(List<CityCode> repos) {
        // Works only when this object is a CityDaoImpl; any other subclass fails here with
        // ClassCastException.
        CityDaoImpl dao = (CityDaoImpl) this;
        SupportSQLiteStatement stmt = dao.deleteStatement.acquire();
        dao.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
            dao.deleteStatement.release(stmt);
        }
        // The delete and the insert use separate transactions, and they commit as one only inside
        // the outer transaction that CityDaoImpl.replaceAll opens.
        dao.database.beginTransaction();
        try {
            dao.insertionAdapter.insert(repos);
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
    }
}
