/*
 * Supplies the SQL and binding that Room's EntityDeletionOrUpdateAdapter uses to rewrite one
 * existing _CityDataEntity row. Placeholders 1 to 21 set every column in the same order as the
 * insert adapter, and placeholder 22 selects the row by cityId, so column order here must match
 * both the insert adapter and getAll.
 */
package app.citydata;

import fenvaro.lib.weather.weather_data.module_management.room_database._RoomDb;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CityDataUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public CityDataUpdateAdapter(_RoomDb database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR IGNORE skips a change that would break a constraint, without an error; the WHERE
        // clause means an entity whose cityId has no row changes nothing.
        return "UPDATE OR IGNORE `_CityDataEntity` SET `cityId` = ?,`sort` = ?,`locationName` = ?,`optionalLocationNamesBytes` = ?,`cityName` = ?,`isLocatedCity` = ?,`timezoneGmtOffset` = ?,`timezoneGmtId` = ?,`adminName` = ?,`countryName` = ?,`countryId` = ?,`regionName` = ?,`latitude` = ?,`longitude` = ?,`cityKey` = ?,`Accu_CityKey` = ?,`WorldWeatherOnline_CityKey` = ?,`WeatherBit_CityKey` = ?,`OpenWeather_CityKey` = ?,`LatLon_CityKey` = ?,`settingsBytes` = ? WHERE `cityId` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        CityDataEntity value = (CityDataEntity) obj;
        // cityId is bound both here in SET and at 22 in WHERE, from the same field, so an update
        // never moves a row to another id.
        statement.bindLong(1, value.cityId);
        statement.bindLong(2, value.sort);
        if (value.locationName == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, value.locationName);
        }
        if (value.optionalLocationNamesBytes == null) {
            statement.bindNull(4);
        } else {
            statement.bindBlob(4, value.optionalLocationNamesBytes);
        }
        if (value.cityName == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, value.cityName);
        }
        // The flag is stored as 1 or 0; getAll reads any nonzero value as true.
        final int tmp = value.isLocatedCity ? 1 : 0;
        statement.bindLong(6, tmp);

        statement.bindDouble(7, value.timezoneGmtOffset);
        if (value.timezoneGmtId == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, value.timezoneGmtId);
        }
        if (value.adminName == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, value.adminName);
        }
        if (value.countryName == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, value.countryName);
        }
        if (value.countryId == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, value.countryId);
        }
        if (value.regionName == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, value.regionName);
        }
        // Latitude and longitude are primitive doubles and cannot be null.
        statement.bindDouble(13, value.latitude);
        statement.bindDouble(14, value.longitude);
        if (value.cityKey == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, value.cityKey);
        }
        if (value.accuCityKey == null) {
            statement.bindNull(16);
        } else {
            statement.bindString(16, value.accuCityKey);
        }
        if (value.worldWeatherOnlineCityKey == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, value.worldWeatherOnlineCityKey);
        }
        if (value.weatherBitCityKey == null) {
            statement.bindNull(18);
        } else {
            statement.bindString(18, value.weatherBitCityKey);
        }
        if (value.openWeatherCityKey == null) {
            statement.bindNull(19);
        } else {
            statement.bindString(19, value.openWeatherCityKey);
        }
        if (value.latLonCityKey == null) {
            statement.bindNull(20);
        } else {
            statement.bindString(20, value.latLonCityKey);
        }
        if (value.settingsBytes == null) {
            statement.bindNull(21);
        } else {
            statement.bindBlob(21, value.settingsBytes);
        }
        // The WHERE parameter that picks the row to rewrite.
        statement.bindLong(22, value.cityId);
    }
}
