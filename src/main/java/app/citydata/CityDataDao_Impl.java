package app.citydata;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import fenvaro.lib.weather.weather_data.module_management.room_database._RoomDb;

import g1.p_2;

import j1.g_2;

import java.util.ArrayList;

/**
 * Room DAO implementation. Every write runs in a transaction that is ended in finally, so an
 * exception rolls it back.
 */
public final class CityDataDao_Impl implements CityDataDao {
    public final RoomDatabase database;
    public final CityDataInsertAdapter insertAdapter;
    public final CityDataUpdateAdapter updateAdapter;
    public final CityDataDeleteQuery deleteQuery;

    public CityDataDao_Impl(_RoomDb database) {
        this.database = database;
        insertAdapter = new CityDataInsertAdapter(database);
        updateAdapter = new CityDataUpdateAdapter(database);
        deleteQuery = new CityDataDeleteQuery(database);
    }

    @Override
    public final void insert(CityDataEntity data) {
        // This check runs before the transaction starts, and the transaction is committed only if
        // no exception occurs.
        database.b();
        database.c();
        try {
            insertAdapter.f(data);
            // This marks the transaction as successful; if it is skipped, the end in finally rolls
            // back.
            database.o();
        } finally {
            database.j();
        }
    }

    @Override
    public final void update(CityDataEntity data) {
        database.b();
        database.c();
        try {
            CityDataUpdateAdapter adapter = updateAdapter;
            g_2 statement = adapter.a();
            try {
                adapter.e(statement, data);
                statement.h();
            } finally {
                // The shared statement is returned even if binding or execution throws.
                adapter.d(statement);
            }
            database.o();
        } finally {
            database.j();
        }
    }

    @Override
    public final ArrayList<CityDataEntity> getAll() {
        // The query has no ORDER BY, so rows come back in storage order; callers that need order
        // must sort on the sort column.
        p_2 sortedQuery = p_2.l(0, "SELECT * FROM _CityDataEntity");
        database.b();
        Cursor cursor = ab.f_2.y0(database, sortedQuery);
        try {
            // Column indexes are looked up by name, so SELECT * keeps working when columns are
            // reordered.
            int columnIndex = ab.f_2.U(cursor, "cityId");
            int columnIndex1 = ab.f_2.U(cursor, "sort");
            int columnIndex2 = ab.f_2.U(cursor, "locationName");
            int columnIndex3 = ab.f_2.U(cursor, "optionalLocationNamesBytes");
            int columnIndex4 = ab.f_2.U(cursor, "cityName");
            int columnIndex5 = ab.f_2.U(cursor, "isLocatedCity");
            int columnIndex7 = ab.f_2.U(cursor, "timezoneGmtOffset");
            int columnIndex8 = ab.f_2.U(cursor, "timezoneGmtId");
            int columnIndex9 = ab.f_2.U(cursor, "adminName");
            int columnIndex10 = ab.f_2.U(cursor, "countryName");
            int columnIndex11 = ab.f_2.U(cursor, "countryId");
            int columnIndex12 = ab.f_2.U(cursor, "regionName");
            int columnIndex13 = ab.f_2.U(cursor, "latitude");
            int columnIndex14 = ab.f_2.U(cursor, "longitude");

            int columnIndex15 = ab.f_2.U(cursor, "cityKey");
            int columnIndex16 = ab.f_2.U(cursor, "Accu_CityKey");
            int columnIndex17 = ab.f_2.U(cursor, "WorldWeatherOnline_CityKey");
            int columnIndex18 = ab.f_2.U(cursor, "WeatherBit_CityKey");
            int columnIndex19 = ab.f_2.U(cursor, "OpenWeather_CityKey");
            int columnIndex20 = ab.f_2.U(cursor, "LatLon_CityKey");

            int columnIndex21 = ab.f_2.U(cursor, "settingsBytes");
            // Returns an empty list when the table is empty, never null.
            ArrayList<CityDataEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final CityDataEntity item;
                item = new CityDataEntity();
                item.cityId = cursor.getInt(columnIndex);
                item.sort = cursor.getInt(columnIndex1);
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
                // Any non-zero value counts as true, to match the 1/0 written by the adapters.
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
            // The cursor and the pooled query are released whether or not reading throws.
            cursor.close();
            sortedQuery.release();
        }
    }

    @Override
    public final void deleteById(int cityId) {
        database.b();
        // The id is bound before the transaction opens; the statement is handed back in finally
        // after the transaction ends.
        g_2 stuff = deleteQuery.a();
        stuff.s(1, cityId);
        database.c();
        try {
            stuff.h();
            database.o();
        } finally {
            database.j();
            deleteQuery.d(stuff);
        }
    }

    @Override
    public final int count() {
        // count of a column skips NULLs; cityId is always bound from an int, so this equals the
        // row count.
        final String sql = "SELECT count(cityId) FROM _CityDataEntity";
        final p_2 _statement = p_2.l(0, sql);
        database.b();
        Cursor _cursor = ab.f_2.y0(database, _statement);
        try {
            final int _result;
            // An aggregate always returns one row; the 0 branch only guards an empty cursor.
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
