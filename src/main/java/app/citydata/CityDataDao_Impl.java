/*
 * Implements CityDataDao on a Room database over the table _CityDataEntity. Writes run inside a
 * transaction that is committed only if no exception escapes. Reads acquire a pooled
 * RoomSQLiteQuery, run it through DBUtil.query, and release both cursor and query in finally. The
 * three helpers built in the constructor hold the insert, update and delete SQL with their
 * parameter binding. Each of the five methods first calls assertNotMainThread, so callers must use
 * a background thread.
 */
package app.citydata;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import fenvaro.lib.weather.weather_data.module_management.room_database._RoomDb;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;

public final class CityDataDao_Impl implements CityDataDao {
    /**
     * Shared by every method; the three helpers below are built on the same instance.
     */
    public final RoomDatabase database;
    public final CityDataInsertAdapter insertAdapter;
    public final CityDataUpdateAdapter updateAdapter;
    public final CityDataDeleteQuery deleteQuery;

    public CityDataDao_Impl(_RoomDb database) {
        this.database = database;
        // Each helper keeps its compiled statement for reuse, so one instance per DAO is enough.
        insertAdapter = new CityDataInsertAdapter(database);
        updateAdapter = new CityDataUpdateAdapter(database);
        deleteQuery = new CityDataDeleteQuery(database);
    }

    @Override
    public final void insert(CityDataEntity data) {
        // Room fails here when called on the main thread, unless the database permits main-thread
        // queries.
        database.assertNotMainThread();
        // setTransactionSuccessful is reached only if the write returns normally; endTransaction
        // in finally then commits, or rolls back after an exception.
        database.beginTransaction();
        try {
            // The SQL is INSERT OR REPLACE, so a row that conflicts on a unique key is replaced
            // rather than causing an error.
            insertAdapter.insert(data);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final void update(CityDataEntity data) {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            CityDataUpdateAdapter adapter = updateAdapter;
            // The statement comes from a shared pool; release in the inner finally returns it even
            // when executeUpdateDelete throws.
            SupportSQLiteStatement statement = adapter.acquire();
            try {
                adapter.bind(statement, data);
                // The affected row count is discarded: because of UPDATE OR IGNORE, an absent
                // cityId or a conflict changes nothing and raises no error.
                statement.executeUpdateDelete();
            } finally {
                adapter.release(statement);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final ArrayList<CityDataEntity> getAll() {
        // No ORDER BY and no arguments, so rows arrive in whatever order SQLite returns them; sort
        // is only read into each entity.
        RoomSQLiteQuery sortedQuery = RoomSQLiteQuery.acquire("SELECT * FROM _CityDataEntity", 0);
        database.assertNotMainThread();
        // Passes false for copying the cursor and null for a cancellation signal.
        Cursor cursor = DBUtil.query(database, sortedQuery, false, null);
        try {
            // Indexes are looked up once by name before the loop; getColumnIndexOrThrow throws if
            // the table lacks a column, so the schema must match these names.
            int columnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cityId");
            int columnIndex1 = CursorUtil.getColumnIndexOrThrow(cursor, "sort");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursor, "locationName");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursor, "optionalLocationNamesBytes");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursor, "cityName");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursor, "isLocatedCity");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(cursor, "timezoneGmtOffset");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(cursor, "timezoneGmtId");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(cursor, "adminName");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(cursor, "countryName");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(cursor, "countryId");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(cursor, "regionName");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");

            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(cursor, "cityKey");
            int columnIndex16 = CursorUtil.getColumnIndexOrThrow(cursor, "Accu_CityKey");
            int columnIndex17 = CursorUtil.getColumnIndexOrThrow(cursor, "WorldWeatherOnline_CityKey");
            int columnIndex18 = CursorUtil.getColumnIndexOrThrow(cursor, "WeatherBit_CityKey");
            int columnIndex19 = CursorUtil.getColumnIndexOrThrow(cursor, "OpenWeather_CityKey");
            int columnIndex20 = CursorUtil.getColumnIndexOrThrow(cursor, "LatLon_CityKey");

            int columnIndex21 = CursorUtil.getColumnIndexOrThrow(cursor, "settingsBytes");
            // Presized to the number of rows in the result.
            ArrayList<CityDataEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final CityDataEntity item;
                item = new CityDataEntity();
                item.cityId = cursor.getInt(columnIndex);
                item.sort = cursor.getInt(columnIndex1);
                // Text and blob columns are checked with isNull, so SQL NULL stays Java null;
                // numeric columns are read without a check.
                if (cursor.isNull(columnIndex2)) {
                    item.locationName = null;
                } else {
                    item.locationName = cursor.getString(columnIndex2);
                }
                if (cursor.isNull(columnIndex3)) {
                    item.optionalLocationNamesBytes = null;
                } else {
                    item.optionalLocationNamesBytes = cursor.getBlob(columnIndex3);
                }
                if (cursor.isNull(columnIndex4)) {
                    item.cityName = null;
                } else {
                    item.cityName = cursor.getString(columnIndex4);
                }
                // Stored as an integer; any nonzero value reads as true, matching the 1 or 0 the
                // adapters bind.
                item.isLocatedCity = cursor.getInt(columnIndex5) != 0;

                item.timezoneGmtOffset = cursor.getDouble(columnIndex7);
                if (cursor.isNull(columnIndex8)) {
                    item.timezoneGmtId = null;
                } else {
                    item.timezoneGmtId = cursor.getString(columnIndex8);
                }
                if (cursor.isNull(columnIndex9)) {
                    item.adminName = null;
                } else {
                    item.adminName = cursor.getString(columnIndex9);
                }
                if (cursor.isNull(columnIndex10)) {
                    item.countryName = null;
                } else {
                    item.countryName = cursor.getString(columnIndex10);
                }
                if (cursor.isNull(columnIndex11)) {
                    item.countryId = null;
                } else {
                    item.countryId = cursor.getString(columnIndex11);
                }
                if (cursor.isNull(columnIndex12)) {
                    item.regionName = null;
                } else {
                    item.regionName = cursor.getString(columnIndex12);
                }
                item.latitude = cursor.getDouble(columnIndex13);
                item.longitude = cursor.getDouble(columnIndex14);
                if (cursor.isNull(columnIndex15)) {
                    item.cityKey = null;
                } else {
                    item.cityKey = cursor.getString(columnIndex15);
                }
                if (cursor.isNull(columnIndex16)) {
                    item.accuCityKey = null;
                } else {
                    item.accuCityKey = cursor.getString(columnIndex16);
                }
                if (cursor.isNull(columnIndex17)) {
                    item.worldWeatherOnlineCityKey = null;
                } else {
                    item.worldWeatherOnlineCityKey = cursor.getString(columnIndex17);
                }
                if (cursor.isNull(columnIndex18)) {
                    item.weatherBitCityKey = null;
                } else {
                    item.weatherBitCityKey = cursor.getString(columnIndex18);
                }
                if (cursor.isNull(columnIndex19)) {
                    item.openWeatherCityKey = null;
                } else {
                    item.openWeatherCityKey = cursor.getString(columnIndex19);
                }
                if (cursor.isNull(columnIndex20)) {
                    item.latLonCityKey = null;
                } else {
                    item.latLonCityKey = cursor.getString(columnIndex20);
                }
                if (cursor.isNull(columnIndex21)) {
                    item.settingsBytes = null;
                } else {
                    item.settingsBytes = cursor.getBlob(columnIndex21);
                }
                result.add(item);
            }
            return result;
        } finally {
            // Closing the cursor and releasing the query in finally keeps the pool intact even if
            // a column lookup throws.
            cursor.close();
            sortedQuery.release();
        }
    }

    @Override
    public final void deleteById(int cityId) {
        database.assertNotMainThread();
        // The statement is acquired and bound before the transaction; its single parameter is the
        // cityId to delete.
        SupportSQLiteStatement stuff = deleteQuery.acquire();
        stuff.bindLong(1, cityId);
        database.beginTransaction();
        try {
            // Deleting an id that has no row affects nothing and raises no error.
            stuff.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteQuery.release(stuff);
        }
    }

    @Override
    public final int count() {
        // count(cityId) counts only rows whose cityId is not NULL.
        final String sql = "SELECT count(cityId) FROM _CityDataEntity";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
        database.assertNotMainThread();
        Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            // An aggregate always returns one row; the 0 branch only covers an empty cursor.
            if (_cursor.moveToFirst()) {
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
}
