/*
 * Declares the town_code queries and implements replaceAll, which empties the table and then
 * inserts the given rows using TownDaoImpl's statement and adapter.
 */
package app.town.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

public abstract class TownDao {
    abstract public List<TownCode> findByCity(String cityCode);

    public abstract int count();

    public abstract TownCode findByCityAndName(String cityCode, String townName);

    /**
     * 清空 town_code 後再寫入全部資料
     */
    public void replaceAll(List<TownCode> repos) {
        // Because of this cast, only a TownDaoImpl can run this method. The delete and the insert
        // each commit in their own transaction unless an outer transaction joins them, as in
        // TownDaoImpl.replaceAll.
        TownDaoImpl dao = (TownDaoImpl) this;
        SupportSQLiteStatement stmt = dao.deleteStatement.acquire();
        dao.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
            dao.deleteStatement.release(stmt);
        }
        dao.database.beginTransaction();
        try {
            dao.insertionAdapter.insert(repos);
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
    }
}
