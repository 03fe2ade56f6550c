/*
 * Opens the city database once per instance and maps its rows to CityData: loadCities sorts rows
 * by their sort field, countCities counts them and save writes one back. The database context
 * comes from WeatherApiState.context, which must be set before construction.
 */
package repository;

import android.content.Context;

import androidx.room.Room;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.citydata.CityDataEntity;
import app.weather.CityData;
import app.weather2.WeatherApiState;
import fenvaro.lib.weather.weather_data.module_management.room_database._RoomDb;

/**
 * The saved cities in the Room database, opened with every migration up to version 5. The
 * activities count the cities on the main thread (CityListManager.getCityCount), so main-thread
 * queries are allowed.
 */
public final class CityRepository {
    public final _RoomDb database;

    public CityRepository() {
        // Each instance builds its own database handle, so one instance should be shared.
        database = Room.databaseBuilder((Context) WeatherApiState.context, _RoomDb.class, "WeatherData_RoomDb")
                .addMigrations(_RoomDb.migration1To2, _RoomDb.migration2To3, _RoomDb.migration3To4, _RoomDb.migration4To5)
                .allowMainThreadQueries()
                .build();
    }

    /**
     * The cities in their stored sort order.
     */
    public ArrayList<CityData> loadCities() {
        ArrayList<CityDataEntity> entities = database.cityDao().getAll();
        // Sorted in memory by sort: 3, 1, 2 come out as 1, 2, 3, and equal values keep their query
        // order because Collections.sort is stable.
        Collections.sort(entities, new Comparator<CityDataEntity>() {
            @Override
            public int compare(CityDataEntity a, CityDataEntity b) {
                // Integer.compare avoids the overflow that subtracting could hit with large
                // values.
                return Integer.compare(a.sort, b.sort);
            }
        });
        ArrayList<CityData> cities = new ArrayList<>(entities.size());
        for (CityDataEntity entity : entities) {
            cities.add(entity.toCityData());
        }
        return cities;
    }

    public int countCities() {
        return database.cityDao().count();
    }

    public void save(CityData city) {
        database.cityDao().update(new CityDataEntity(city));
    }
}
