package air.tw.cameo.Earthquake.room;

import android.content.Context;

import b.q.e_2;

import app.city.dao.CityDao;
import app.city.dao.CityDaoImpl;
import app.town.dao.TownDao;
import app.town.dao.TownDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Names are crossed: townCodeDao holds a CityDaoImpl and cityCodeDao holds a TownDaoImpl.
     */
    public volatile CityDao townCodeDao;
    public volatile TownDao cityCodeDao;

    public static List getCallbacks(AppDatabase_Impl impl) {
        return impl.g;
    }

    @Override
    public b.q.c_2 c() {
        return new b.q.c_2(this, "town_code", "city_code");
    }

    @Override
    public CityDao townCodeDao() {
        // Double-checked locking: volatile makes a DAO built under the lock fully visible to the
        // unlocked read.
        if ( townCodeDao != null ) {
            return townCodeDao;
        } else {
            synchronized ( this ) {
                if ( townCodeDao == null ) {
                    townCodeDao = new CityDaoImpl(this);
                }
                return townCodeDao;
            }
        }
    }

    @Override
    public TownDao cityCodeDao() {
        if ( cityCodeDao != null ) {
            return cityCodeDao;
        } else {
            synchronized ( this ) {
                if ( cityCodeDao == null ) {
                    cityCodeDao = new TownDaoImpl(this);
                }
                return cityCodeDao;
            }
        }
    }

    public static b.s.a.b_2 setDatabase(AppDatabase_Impl impl, b.s.a.b_2 database) {
        impl.a = database;
        return database;
    }

    @Override
    public b.s.a.c_2 a(b.q.a_2 a_2Configuration) {
        // The hash inserted into room_master_table is the same string as the first hash argument
        // below. Keep the two identical.
        e_2 roomOpenHelper = new e_2(a_2Configuration, new e_2.a_2(1) {
            @Override
            public void a(b.s.a.b_2 _db) {
                ((b.s.a.g.a_2) _db).j.execSQL("CREATE TABLE IF NOT EXISTS `town_code` (`id` TEXT NOT NULL, `town_name` TEXT, `town_name_en` TEXT, `city_id` TEXT, PRIMARY KEY(`id`))");
                ((b.s.a.g.a_2) _db).j.execSQL("CREATE TABLE IF NOT EXISTS `city_code` (`id` TEXT NOT NULL, `city_name` TEXT, `city_name_en` TEXT, PRIMARY KEY(`id`))");
                ((b.s.a.g.a_2) _db).j.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                ((b.s.a.g.a_2) _db).j.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"46e883a9eb50dd82224ccc326ddfa290\")");
            }

            // IF EXISTS keeps the drop from failing when a table is absent.
            @Override
            public void b(b.s.a.b_2 _db) {
                ((b.s.a.g.a_2) _db).j.execSQL("DROP TABLE IF EXISTS `town_code`");
                ((b.s.a.g.a_2) _db).j.execSQL("DROP TABLE IF EXISTS `city_code`");
            }

            // Compares each table as it actually exists against the expected layout. Any
            // difference throws IllegalStateException listing both layouts.
            @Override
            public void c(b.s.a.b_2 _db) {
                // Capacity 4 equals the town_code column count. Only id is flagged true and given
                // 1, matching its NOT NULL primary key in the CREATE TABLE above.
                HashMap<String, b.q.i.a_2.a_3> _columnsTownCode = new HashMap<>(4);
                _columnsTownCode.put("id", new b.q.i.a_2.a_3("id", "TEXT", true, 1));
                _columnsTownCode.put("town_name", new b.q.i.a_2.a_3("town_name", "TEXT", false, 0));
                _columnsTownCode.put("town_name_en", new b.q.i.a_2.a_3("town_name_en", "TEXT", false, 0));
                _columnsTownCode.put("city_id", new b.q.i.a_2.a_3("city_id", "TEXT", false, 0));
                HashSet<b.q.i.a_2.b_2> _foreignKeysTownCode = new HashSet<>(0);
                HashSet<b.q.i.a_2.d_2> _indicesTownCode = new HashSet<>(0);
                b.q.i.a_2 _infoTownCode = new b.q.i.a_2("town_code", _columnsTownCode, _foreignKeysTownCode, _indicesTownCode);
                b.q.i.a_2 _existingTownCode = b.q.i.a_2.a(_db, "town_code");
                if (! _infoTownCode.equals(_existingTownCode)) {
                    throw new IllegalStateException("Migration didn't properly handle town_code(air.tw.cameo.Earthquake.room.town.TownCodeObj).\n"
                            + " Expected:\n" + _infoTownCode + "\n"
                            + " Found:\n" + _existingTownCode);
                }
                HashMap<String, b.q.i.a_2.a_3> _columnsCityCode = new HashMap<>(3);
                _columnsCityCode.put("id", new b.q.i.a_2.a_3("id", "TEXT", true, 1));
                _columnsCityCode.put("city_name", new b.q.i.a_2.a_3("city_name", "TEXT", false, 0));
                _columnsCityCode.put("city_name_en", new b.q.i.a_2.a_3("city_name_en", "TEXT", false, 0));
                HashSet<b.q.i.a_2.b_2> _foreignKeysCityCode = new HashSet<>(0);
                HashSet<b.q.i.a_2.d_2> _indicesCityCode = new HashSet<>(0);
                b.q.i.a_2 _infoCityCode = new b.q.i.a_2("city_code", _columnsCityCode, _foreignKeysCityCode, _indicesCityCode);
                b.q.i.a_2 _existingCityCode = b.q.i.a_2.a(_db, "city_code");
                if (! _infoCityCode.equals(_existingCityCode)) {
                    throw new IllegalStateException("Migration didn't properly handle city_code(air.tw.cameo.Earthquake.room.city.CityCodeObj).\n"
                            + " Expected:\n" + _infoCityCode + "\n"
                            + " Found:\n" + _existingCityCode);
                }
            }
        }, "46e883a9eb50dd82224ccc326ddfa290",
                "176b317c1310af831fd2b1aa72ac06b7");
        Context configContext = a_2Configuration.b;
        String configName = a_2Configuration.c;
        // Checked before building the helper configuration, so a null context fails here with a
        // clear message.
        if (configContext == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final b.s.a.c_2.b_2 _sqliteConfig = new b.s.a.c_2.b_2(configContext, configName, roomOpenHelper);
        final b.s.a.c_2 _helper = ((b.s.a.g.c_2) a_2Configuration.a).a(_sqliteConfig);
        return _helper;
    }
}
