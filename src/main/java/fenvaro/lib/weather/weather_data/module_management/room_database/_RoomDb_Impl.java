/*
 * Supplies Room with the concrete version-5 database: how to create the single `_CityDataEntity`
 * table, how to check an opened file's schema, how to empty it, which table to watch for changes,
 * and a DAO built on first use. createOpenHelper wraps an open delegate in a RoomOpenHelper and
 * hands it to the configured SQLite helper factory. That helper then calls the delegate's create,
 * migrate, validate and open hooks as the file is opened. The identity hash written into
 * room_master_table is the same one given to RoomOpenHelper, and Room uses it to tell whether a
 * file on disk was built from this schema.
 */
package fenvaro.lib.weather.weather_data.module_management.room_database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.citydata.CityDataDao;
import app.citydata.CityDataDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class _RoomDb_Impl extends _RoomDb {
    /**
     * Cached DAO. It is volatile so that a thread reading it outside the lock in cityDao sees a
     * fully constructed instance, never a partly built one.
     */
    public volatile CityDataDao_Impl _cityDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Version 5 must equal the target of the last migration in _RoomDb. A file at a lower
        // version can only open through a chain of migrations that reaches 5.
        final RoomOpenHelper.Delegate _openCallback = new RoomOpenHelper.Delegate(5) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Fresh installs get the full version-5 column set here without running any
                // migration. The NOT NULL flags here are what onValidateSchema checks, so changing
                // one requires the same change in the other.
                db.execSQL("CREATE TABLE IF NOT EXISTS `_CityDataEntity` (`cityId` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `locationName` TEXT, `optionalLocationNamesBytes` BLOB, `cityName` TEXT, `isLocatedCity` INTEGER NOT NULL, `timezoneGmtOffset` REAL NOT NULL, `timezoneGmtId` TEXT, `adminName` TEXT, `countryName` TEXT, `countryId` TEXT, `regionName` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `cityKey` TEXT, `Accu_CityKey` TEXT, `WorldWeatherOnline_CityKey` TEXT, `WeatherBit_CityKey` TEXT, `OpenWeather_CityKey` TEXT, `LatLon_CityKey` TEXT, `settingsBytes` BLOB, PRIMARY KEY(`cityId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row with this id even if creation runs again.
                // The stored hash must equal the one passed to RoomOpenHelper below, or the next
                // open would see a mismatched identity.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f3530a0e88e8bd423fec0010810606a6')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Room runs this before recreating the tables when it discards a file instead of
                // migrating it.
                db.execSQL("DROP TABLE IF EXISTS `_CityDataEntity`");
                if (_RoomDb_Impl.this.mCallbacks != null) {
                    int _size = _RoomDb_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        _RoomDb_Impl.this.mCallbacks.get(_i).getClass();
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (_RoomDb_Impl.this.mCallbacks != null) {
                    int _size = _RoomDb_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        _RoomDb_Impl.this.mCallbacks.get(_i).getClass();
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The open handle is stored first and change tracking is set up on it next. This
                // way the user callbacks that follow already run against a connection with
                // tracking in place.
                _RoomDb_Impl.this.mDatabase = db;
                _RoomDb_Impl.this.internalInitInvalidationTracker(db);
                if (_RoomDb_Impl.this.mCallbacks != null) {
                    int _size = _RoomDb_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        // Each user callback's onOpen runs in list order, after tracking is ready.
                        _RoomDb_Impl.this.mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Expected columns. The fourth constructor argument is the primary-key position,
                // and only cityId has a nonzero position (1). Nullability must match the NOT NULL
                // flags in createAllTables.
                final HashMap<String, TableInfo.Column> _columnsCityData = new HashMap<String, TableInfo.Column>(21);
                _columnsCityData.put("cityId", new TableInfo.Column("cityId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCityData.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCityData.put("locationName", new TableInfo.Column("locationName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCityData.put("optionalLocationNamesBytes", new TableInfo.Column("optionalLocationNamesBytes", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCityData.put("cityName", new TableInfo.Column("cityName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCityData.put("isLocatedCity", new TableInfo.Column("isLocatedCity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCityData.put("timezoneGmtOffset", new TableInfo.Column("timezoneGmtOffset", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCityData.put("timezoneGmtId", new TableInfo.Column("timezoneGmtId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCityData.put("adminName", new TableInfo.Column("adminName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCityData.put("countryName", new TableInfo.Column("countryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCityData.put("countryId", new TableInfo.Column("countryId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCityData.put("regionName", new TableInfo.Column("regionName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCityData.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCityData.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCityData.put("cityKey", new TableInfo.Column("cityKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCityData.put("Accu_CityKey", new TableInfo.Column("Accu_CityKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCityData.put("WorldWeatherOnline_CityKey", new TableInfo.Column("WorldWeatherOnline_CityKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCityData.put("WeatherBit_CityKey", new TableInfo.Column("WeatherBit_CityKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCityData.put("OpenWeather_CityKey", new TableInfo.Column("OpenWeather_CityKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCityData.put("LatLon_CityKey", new TableInfo.Column("LatLon_CityKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCityData.put("settingsBytes", new TableInfo.Column("settingsBytes", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The empty sets mean the table is expected to have no foreign keys and no
                // indices.
                final HashSet<TableInfo.ForeignKey> _foreignKeysCityData = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCityData = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCityData = new TableInfo("_CityDataEntity", _columnsCityData, _foreignKeysCityData, _indicesCityData);
                // Reads the actual schema of the opened file. equals compares the table name,
                // columns by name, foreign keys and indices, so column order does not matter.
                final TableInfo _existingCityData = TableInfo.read(db, "_CityDataEntity");
                if (!_infoCityData.equals(_existingCityData)) {
                    // A false result makes Room stop the open with an error carrying this message.
                    // The expected-versus-found text shows exactly which column differs.
                    return new RoomOpenHelper.ValidationResult(false, "_CityDataEntity(fenvaro.lib.weather.weather_data.module_management.room_database._CityDataEntity).\n"
                            + " Expected:\n" + _infoCityData + "\n"
                            + " Found:\n" + _existingCityData);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        // Ties the delegate to the identity hashes that Room compares against the value stored in
        // room_master_table when it opens an existing file.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(config, _openCallback, "f3530a0e88e8bd423fec0010810606a6", "b165a8a131f398ff959b334df1879327");
        final Context context = config.context;
        final String name = config.name;
        // The no-backup-directory option stays off for this helper.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(_openHelper).build();
        // The factory from the builder's configuration decides how the file is actually opened.
        // This method only supplies the name and the callback.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs inside Room's transaction, so it either commits fully or rolls back.
            // endTransaction in finally releases the transaction even if the delete throws.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `_CityDataEntity`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Forces a full WAL checkpoint so the deletions reach the main file before VACUUM
            // shrinks it. The cursor is closed at once because only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. When the caller holds an outer
            // transaction, only the rows are removed and the file is not compacted.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so both maps stay empty and only `_CityDataEntity`
        // is observed. Any new table has to be added to this list to be tracked.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "_CityDataEntity");
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // CityDataDao needs no type converters, and the empty list tells Room there is nothing to
        // supply.
        _typeConvertersMap.put(CityDataDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // There are no auto-migrations, so every upgrade comes from the hand-written Migration
        // objects in _RoomDb.
        return Arrays.asList();
    }

    // 调用对应Dao的构造函数，传入Database参数
    @Override
    public CityDataDao cityDao() {
        // Fast path that skips the lock once the DAO exists.
        if (_cityDao != null) {
            return _cityDao;
        } else {
            synchronized(this) {
                // Checked again under the lock so that two threads which both saw null still build
                // only one instance. For example, thread A creates it while B waits, then B finds
                // it set and returns A's instance.
                if(_cityDao == null) {
                    _cityDao = new CityDataDao_Impl(this);
                }
                return _cityDao;
            }
        }
    }
}
