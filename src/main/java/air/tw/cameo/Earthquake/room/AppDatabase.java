/*
 * Declares the Room database for the city and town code tables and hands out one process-wide
 * instance. getInstance builds it lazily under a lock on the first call, using the application
 * context, a fixed file name, a destructive fallback on schema changes and permission to query on
 * the main thread. Later calls return the same object whatever context they pass.
 */
package air.tw.cameo.Earthquake.room;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.city.dao.CityDao;
import app.town.dao.TownDao;

public abstract class AppDatabase extends RoomDatabase {
    // --- "INSTANCE"以"SINGLETON"的DB實體 ---

    public static AppDatabase instance;
    /**
     * Synchronizing on this lock makes the null check and the build one step, so two threads
     * cannot both build a database.
     */
    public static final Object LOCK = new Object();

    public static AppDatabase getInstance(Context context) {
        synchronized(LOCK) {
            if (instance == null) {
                // The application context keeps this long-lived singleton from holding on to an
                // Activity.
                Context applicationContext = context.getApplicationContext();
                String applicationDbName = "SAMPLECO_CWB_E_2020.db";

                /* 確認"DB物件"名稱的合法性 */
                if (applicationDbName.trim().length() == 0) {
                    throw new IllegalArgumentException("Cannot build a database with null or empty name."
                            + " If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
                }

                RoomDatabase.Builder<AppDatabase> builder;

                /* 建立"DB實體"的建構器 */
                builder = Room.databaseBuilder(applicationContext,
                        AppDatabase.class, applicationDbName);

                /* 設定"DB實體"的回調 */
                RoomDatabase.Callback roomCallback = new RoomDatabase.Callback() {
                    @Override
                    public void onCreate(@NonNull SupportSQLiteDatabase db) {
                        super.onCreate(db);
                    }

                    @Override public void onOpen(@NonNull SupportSQLiteDatabase db) {
                        super.onOpen(db);
                    }
                };
                // The callback's overrides only call super, so registering it adds no work on
                // create or open.
                builder.addCallback(roomCallback);

                /* 設定建構器選項 */
                builder.fallbackToDestructiveMigration();
                // Together with the destructive fallback above, a schema version change drops and
                // recreates the tables instead of failing, and DAO queries may run on the UI
                // thread without Room throwing.
                builder.allowMainThreadQueries();

                /* 產生"DB實體" */
                instance = builder.build();
            }

            /* 回傳"DB實體" */
            return instance;
        }
    }

    //==============================================================================================
    // DAO 取得方法

    abstract public CityDao cityCodeDao();
    /**
     * Both DAO getters are implemented in AppDatabase_Impl, which keeps one DAO of each kind.
     */
    abstract public TownDao townCodeDao();

    //----------------------------------------------------------------------------------------------
}
