/*
 * Opens a separate SQLite database at schema version 2 and creates one city table when the
 * database is first created. The table holds each saved city's coordinates, original and renamed
 * names, country and region names, UTC offset, sort order and last update time. It also holds the
 * ids of the city's latest current, daily and hourly weather rows.
 */
package app.weather2;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import android.app.Application;

/** WorldWeatherOnline 数据库 Helper */
public final class WorldWeatherOnlineDbHelper extends SQLiteOpenHelper {

    public WorldWeatherOnlineDbHelper(Application application) {
        super(application, "database.fenvaro.worldweatheroline.200803", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // databaseId is the autoincrement row key, separate from cityEntityId, which is a required
        // plain integer column. field1 to field4 are nullable TEXT columns, and IF NOT EXISTS
        // makes a repeated create a no-op.
        database.execSQL("CREATE TABLE IF NOT EXISTS `CityEntity` (`databaseId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cityEntityId` INTEGER NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `lastUpdateTime` INTEGER NOT NULL, `lastCurrentWeatherEntityId` INTEGER NOT NULL, `lastDailyWeatherEntityId` INTEGER NOT NULL, `lastHourlyWeatherEntityId` INTEGER NOT NULL, `isLocatedCity` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `cityNameRenamed` TEXT, `cityNameOrigin` TEXT, `cityCountryName` TEXT, `cityRegionName` TEXT, `utcOffset` REAL NOT NULL, `field1` TEXT, `field2` TEXT, `field3` TEXT, `field4` TEXT)");
    }

    /**
     * Empty, so moving up from an older version records the new version number and leaves the
     * existing tables unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
