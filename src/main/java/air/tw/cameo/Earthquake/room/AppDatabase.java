package air.tw.cameo.Earthquake.room;

import android.content.Context;

import b.q.d_2;

import app.city.dao.CityDao;
import app.town.dao.TownDao;

import java.util.ArrayList;

public abstract class AppDatabase extends d_2 {
    // --- "INSTANCE"以"SINGLETON"的DB實體 ---

    public static AppDatabase instance;
    public static final Object LOCK = new Object();

    /**
     * Builds one database under LOCK; later calls return that same instance whatever context is
     * passed.
     */
    public static AppDatabase getInstance(Context context) {
        synchronized(LOCK) {
            if (instance == null) {
                // The application context keeps the database from holding an Activity for its
                // whole lifetime.
                Context applicationContext = context.getApplicationContext();
                String applicationDbName = "SAMPLECO_CWB_E_2020.db";

                /* 確認"DB物件"名稱的合法性 */
                if (applicationDbName.trim().length() == 0) {
                    throw new IllegalArgumentException("Cannot build a database with null or empty name."
                            + " If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
                }

                d_2.a_2<AppDatabase> builder;

                /* 建立"DB實體"的建構器 */
                builder = new d_2.a_2<AppDatabase>(applicationContext,
                        AppDatabase.class, applicationDbName);

                /* 設定"DB實體"的回調 */
                d_2.b_2 roomCallback = new d_2.b_2() {
                    @Override
                    public void a(b.s.a.b_2 db) {
                        super.a(db);
                    }

                    @Override public void b(b.s.a.b_2 db) {
                        super.b(db);
                    }
                };
                // The list is created on demand so the callback is appended and earlier callbacks
                // are not replaced.
                if (builder.d_4 == null) {
                    builder.d_4 = new ArrayList<>();
                }
                builder.d_4.add(roomCallback);

                /* 設定建構器選項 */
                builder.i = false;
                builder.g = true;

                /* 產生"DB實體" */
                instance = builder.a();
            }

            /* 回傳"DB實體" */
            return instance;
        }
    }

    //==============================================================================================
    // DAO 取得方法

    abstract public CityDao townCodeDao();
    abstract public TownDao cityCodeDao();

    //----------------------------------------------------------------------------------------------
}
