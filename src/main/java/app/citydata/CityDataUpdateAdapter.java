package app.citydata;

import fenvaro.lib.weather.weather_data.module_management.room_database._RoomDb;

import j1.g_2;

/**
 * Room update adapter. OR IGNORE skips a row that would break a constraint, for example when it
 * changes cityId to one that already exists.
 */
public final class CityDataUpdateAdapter extends g1.e_2 {
    public CityDataUpdateAdapter(_RoomDb database) {
        super(database, 0);
    }

    @Override
    public final String c() {
        // Parameter 22 is the WHERE key; parameters 1 to 21 follow the same order as the insert
        // statement.
        return "UPDATE OR IGNORE `_CityDataEntity` SET `cityId` = ?,`sort` = ?,`locationName` = ?,`optionalLocationNamesBytes` = ?,`cityName` = ?,`isLocatedCity` = ?,`timezoneGmtOffset` = ?,`timezoneGmtId` = ?,`adminName` = ?,`countryName` = ?,`countryId` = ?,`regionName` = ?,`latitude` = ?,`longitude` = ?,`cityKey` = ?,`Accu_CityKey` = ?,`WorldWeatherOnline_CityKey` = ?,`WeatherBit_CityKey` = ?,`OpenWeather_CityKey` = ?,`LatLon_CityKey` = ?,`settingsBytes` = ? WHERE `cityId` = ?";
    }

    @Override
    public final void e(g_2 statement, Object obj) {
        CityDataEntity value = (CityDataEntity) obj;
        statement.s(1, value.cityId);
        statement.s(2, value.sort);
        if (value.locationName == null) {
            statement.I(3);
        } else {
            statement.g(3, value.locationName);
        }
        if (value.optionalLocationNamesBytes == null) {
            statement.I(4);
        } else {
            statement.x(4, value.optionalLocationNamesBytes);
        }
        if (value.cityName == null) {
            statement.I(5);
        } else {
            statement.g(5, value.cityName);
        }
        // Stored as 1 or 0 to match the insert adapter.
        final int tmp = value.isLocatedCity ? 1 : 0;
        statement.s(6, tmp);

        statement.j(7, value.timezoneGmtOffset);
        if (value.timezoneGmtId == null) {
            statement.I(8);
        } else {
            statement.g(8, value.timezoneGmtId);
        }
        if (value.adminName == null) {
            statement.I(9);
        } else {
            statement.g(9, value.adminName);
        }
        if (value.countryName == null) {
            statement.I(10);
        } else {
            statement.g(10, value.countryName);
        }
        if (value.countryId == null) {
            statement.I(11);
        } else {
            statement.g(11, value.countryId);
        }
        if (value.regionName == null) {
            statement.I(12);
        } else {
            statement.g(12, value.regionName);
        }
        statement.j(13, value.latitude);
        statement.j(14, value.longitude);
        if (value.cityKey == null) {
            statement.I(15);
        } else {
            statement.g(15, value.cityKey);
        }
        if (value.accuCityKey == null) {
            statement.I(16);
        } else {
            statement.g(16, value.accuCityKey);
        }
        if (value.worldWeatherOnlineCityKey == null) {
            statement.I(17);
        } else {
            statement.g(17, value.worldWeatherOnlineCityKey);
        }
        if (value.weatherBitCityKey == null) {
            statement.I(18);
        } else {
            statement.g(18, value.weatherBitCityKey);
        }
        if (value.openWeatherCityKey == null) {
            statement.I(19);
        } else {
            statement.g(19, value.openWeatherCityKey);
        }
        if (value.latLonCityKey == null) {
            statement.I(20);
        } else {
            statement.g(20, value.latLonCityKey);
        }
        if (value.settingsBytes == null) {
            statement.I(21);
        } else {
            statement.x(21, value.settingsBytes);
        }
        // The row is matched by the entity's own cityId, so this update never moves a row to
        // another id.
        statement.s(22, value.cityId);
    }
}
