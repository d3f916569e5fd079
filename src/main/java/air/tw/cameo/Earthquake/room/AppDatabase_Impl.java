/*
 * Concrete Room database for the two tables town_code and city_code at schema version 1. It builds
 * the open helper that creates, drops and validates those tables, and it lazily creates one DAO of
 * each kind. Room calls createOpenHelper and createInvalidationTracker while the database is being
 * built. When SQLite opens the file, the delegate's onOpen stores the handle and starts
 * invalidation tracking before any user callbacks run, such as the one AppDatabase.getInstance
 * registers.
 */
package air.tw.cameo.Earthquake.room;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.city.dao.CityDao;
import app.city.dao.CityDaoImpl;
import app.town.dao.TownDao;
import app.town.dao.TownDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * The fields are volatile so the unlocked first read in each getter sees a fully built DAO, as
     * double-checked locking needs.
     */
    public volatile CityDao cityCodeDao;
    public volatile TownDao townCodeDao;

    /**
     * Returns the callbacks added through the builder; the list may be null, and every caller
     * checks for that.
     */
    public static List<? extends RoomDatabase.Callback> getCallbacks(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Observers are notified when either of these two tables is written.
        return new InvalidationTracker(this, "town_code", "city_code");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes run in one transaction, so the tables are emptied together or not at
            // all.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `town_code`");
            _db.execSQL("DELETE FROM `city_code`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint moves write-ahead-log content into the main file so VACUUM can shrink
            // it afterwards.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped if an outer transaction is
            // still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public CityDao cityCodeDao() {
        // The fast path skips locking once the DAO exists; otherwise the value is checked again
        // under the database lock so only one CityDaoImpl is ever created.
        if ( cityCodeDao != null ) {
            return cityCodeDao;
        } else {
            synchronized ( this ) {
                if ( cityCodeDao == null ) {
                    cityCodeDao = new CityDaoImpl(this);
                }
                return cityCodeDao;
            }
        }
    }

    @Override
    public TownDao townCodeDao() {
        // Same double-checked pattern as cityCodeDao, giving one TownDaoImpl per database.
        if ( townCodeDao != null ) {
            return townCodeDao;
        } else {
            synchronized ( this ) {
                if ( townCodeDao == null ) {
                    townCodeDao = new TownDaoImpl(this);
                }
                return townCodeDao;
            }
        }
    }

    /**
     * Lets the delegate's onOpen store the opened handle in RoomDatabase's mDatabase field.
     */
    public static SupportSQLiteDatabase setDatabase(AppDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.mDatabase = database;
        return database;
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate's version 1 is the schema version; the two hashes passed after it are
        // compared on open with the hash stored in room_master_table to detect a file whose schema
        // differs.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `town_code` (`id` TEXT NOT NULL, `town_name` TEXT, `town_name_en` TEXT, `city_id` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `city_code` (`id` TEXT NOT NULL, `city_name` TEXT, `city_name_en` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash that RoomOpenHelper checks on each later open of this
                // file.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"46e883a9eb50dd82224ccc326ddfa290\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // This is used by the destructive fallback; room_master_table is not dropped, and
                // createAllTables overwrites its row afterwards.
                _db.execSQL("DROP TABLE IF EXISTS `town_code`");
                _db.execSQL("DROP TABLE IF EXISTS `city_code`");
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase _db) {
                // First creation is forwarded to each registered callback.
                List<? extends RoomDatabase.Callback> _callbacks = getCallbacks(AppDatabase_Impl.this);
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase _db) {
                // The handle must be stored and the tracker initialised before the callbacks run,
                // so callbacks can already query and be observed.
                setDatabase(AppDatabase_Impl.this, _db);
                internalInitInvalidationTracker(_db);
                List<? extends RoomDatabase.Callback> _callbacks = getCallbacks(AppDatabase_Impl.this);
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(_db);
                    }
                }
            }

            @Override
            public void validateMigration(SupportSQLiteDatabase _db) {
                // Each column gives its name, type, not-null flag and primary-key position, where
                // 1 marks id as the only key column and 0 marks no key.
                HashMap<String, TableInfo.Column> _columnsTownCode = new HashMap<>(4);
                _columnsTownCode.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                _columnsTownCode.put("town_name", new TableInfo.Column("town_name", "TEXT", false, 0));
                _columnsTownCode.put("town_name_en", new TableInfo.Column("town_name_en", "TEXT", false, 0));
                _columnsTownCode.put("city_id", new TableInfo.Column("city_id", "TEXT", false, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysTownCode = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesTownCode = new HashSet<>(0);
                TableInfo _infoTownCode = new TableInfo("town_code", _columnsTownCode, _foreignKeysTownCode, _indicesTownCode);
                TableInfo _existingTownCode = TableInfo.read(_db, "town_code");
                // Any difference in columns, foreign keys or indices from the expected table stops
                // the open, with both descriptions in the message.
                if (! _infoTownCode.equals(_existingTownCode)) {
                    throw new IllegalStateException("Migration didn't properly handle town_code(air.tw.cameo.Earthquake.room.town.TownCodeObj).\n"
                            + " Expected:\n" + _infoTownCode + "\n"
                            + " Found:\n" + _existingTownCode);
                }
                // The same check follows for city_code and its three columns.
                HashMap<String, TableInfo.Column> _columnsCityCode = new HashMap<>(3);
                _columnsCityCode.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                _columnsCityCode.put("city_name", new TableInfo.Column("city_name", "TEXT", false, 0));
                _columnsCityCode.put("city_name_en", new TableInfo.Column("city_name_en", "TEXT", false, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysCityCode = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesCityCode = new HashSet<>(0);
                TableInfo _infoCityCode = new TableInfo("city_code", _columnsCityCode, _foreignKeysCityCode, _indicesCityCode);
                TableInfo _existingCityCode = TableInfo.read(_db, "city_code");
                if (! _infoCityCode.equals(_existingCityCode)) {
                    throw new IllegalStateException("Migration didn't properly handle city_code(air.tw.cameo.Earthquake.room.city.CityCodeObj).\n"
                            + " Expected:\n" + _infoCityCode + "\n"
                            + " Found:\n" + _existingCityCode);
                }
            }
        }, "46e883a9eb50dd82224ccc326ddfa290",
                "176b317c1310af831fd2b1aa72ac06b7");
        Context configContext = configuration.context;
        String configName = configuration.name;
        // The SQLite configuration builder needs a context, so a null one is rejected here first.
        if (configContext == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configContext)
                .name(configName).callback(roomOpenHelper).build();
        // The factory from the Room builder creates the real helper, with roomOpenHelper as its
        // callback, so table creation, upgrade and open all go through the delegate above.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }
}
