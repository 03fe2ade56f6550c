/*
 * Callable that lets an executor run WeatherDataLoader.fetchHourly for one city. It returns the
 * hourly forecasts read from the cached Hourly96 file or from its old copy.
 */
package app.util;

import app.weather.CityData;

import java.util.concurrent.Callable;

public final class HourlyFetchTask implements Callable {
    public final WeatherDataLoader loader;
    public final CityData cityData;

    public HourlyFetchTask(WeatherDataLoader weatherDataLoader, CityData cityData) {
        this.loader = weatherDataLoader;
        this.cityData = cityData;
    }

    @Override
    public final Object call() throws Exception {
        return WeatherDataLoader.fetchHourly(this.loader, this.cityData);
    }
}
