/*
 * Holds the reusable DELETE statement for one city; its single placeholder takes the cityId bound
 * by deleteById.
 */
package app.citydata;

import fenvaro.lib.weather.weather_data.module_management.room_database._RoomDb;

import androidx.room.SharedSQLiteStatement;

public final class CityDataDeleteQuery extends SharedSQLiteStatement {
    public CityDataDeleteQuery(_RoomDb database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM _CityDataEntity where cityId=?";
    }
}
