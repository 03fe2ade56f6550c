/*
 * Declares the Room database type that hands out the city data access object, together with the
 * schema migrations from version 1 up to 5. Each migration appends nullable columns to the
 * `_CityDataEntity` table with ALTER TABLE, so existing rows keep their data and read NULL in the
 * new columns. Room runs the registered migrations one after another: a version 3 file, for
 * example, goes through 3→4 and then 4→5.
 */
package fenvaro.lib.weather.weather_data.module_management.room_database;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.citydata.CityDataDao;

public abstract class _RoomDb extends RoomDatabase {
    /// //////////////////////////////// Dao接口 ///////////////////////////////////////////////////
    public abstract CityDataDao cityDao();

    /**
     * The new column has no NOT NULL, which matches the nullable flag the schema check in the
     * generated subclass expects. SQLite's ALTER TABLE ADD rejects a NOT NULL column that has no
     * non-null default.
     */
    public static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `_CityDataEntity` add `timezoneGmtId` TEXT");
        }
    };
    public static final Migration migration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `_CityDataEntity` add `countryId` TEXT");
        }
    };
    public static final Migration migration3To4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // New columns land at the end of the table, after those from earlier migrations. That
            // order differs from createAllTables, but the schema check compares columns by name,
            // so it still passes.
            database.execSQL("ALTER TABLE `_CityDataEntity` add `OpenWeather_CityKey` TEXT");
            database.execSQL("ALTER TABLE `_CityDataEntity` add `LatLon_CityKey` TEXT");
        }
    };
    public static final Migration migration4To5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `_CityDataEntity` add `locationName` TEXT");
            database.execSQL("ALTER TABLE `_CityDataEntity` add `optionalLocationNamesBytes` BLOB");
        }
    };
}
