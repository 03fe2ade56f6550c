/*
 * Opens a local SQLite database through Android's SQLiteOpenHelper and creates a single city table
 * when the database is first created. Each row keeps a saved city's key, localized and English
 * place names, coordinates and time zone data, and one last-update time for each kind of weather
 * data.
 */
package app.weather2;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import android.app.Application;

/** AccuWeather 数据库 Helper — SQLiteOpenHelper 子类 */
public final class AccuWeatherDbHelper extends SQLiteOpenHelper {
    public AccuWeatherDbHelper(Application application) {
        // The schema version is 2 and onUpgrade is empty, so opening a database stored at an older
        // version only records the new version and leaves its tables as they were.
        super(application, "database.fenvaro.accuweather.190823", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // IF NOT EXISTS makes the statement a no-op when the table already exists; cityId is
        // filled in by SQLite's autoincrement, and the boolean-like columns are stored as INTEGER.
        database.execSQL("CREATE TABLE IF NOT EXISTS `CityEntity` (`cityId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isLocatedCity` INTEGER NOT NULL, `isCityPlaceHolder` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `lastUpdateTime` INTEGER NOT NULL, `lastUpdateCurrentWeatherTime` INTEGER NOT NULL, `lastUpdateDailyWeatherTime` INTEGER NOT NULL, `lastUpdateHourlyWeatherTime` INTEGER NOT NULL, `lastUpdateAlertInfoTime` INTEGER NOT NULL, `lastUpdateCloudMapTime` INTEGER NOT NULL, `lastUpdateLifeIndexInfoTime` INTEGER NOT NULL, `dataLang` TEXT, `cityKey` TEXT, `cityLocalizedName` TEXT, `cityEnglishName` TEXT, `cityLatitude` REAL NOT NULL, `cityLongitude` REAL NOT NULL, `regionId` TEXT, `regionLocalizedName` TEXT, `regionEnglishName` TEXT, `countryId` TEXT, `countryLocalizedName` TEXT, `countryEnglishName` TEXT, `adminId` TEXT, `adminLocalizedName` TEXT, `adminEnglishName` TEXT, `timezoneCode` TEXT, `timezoneName` TEXT, `timezoneGmtOffset` REAL NOT NULL, `timezoneIsDaylightSaving` INTEGER NOT NULL, `timezoneNextOffsetChange` TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

}
