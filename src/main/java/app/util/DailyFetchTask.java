/*
 * Callable that lets an executor run WeatherDataLoader.fetchDaily for one city. It returns the
 * daily forecasts read from the cached Daily16 file or from its old copy.
 */
package app.util;

import app.weather.CityData;

import java.util.concurrent.Callable;

public final class DailyFetchTask implements Callable {
    public final WeatherDataLoader loader;
    public final CityData cityData;

    public DailyFetchTask(WeatherDataLoader weatherDataLoader, CityData cityData) {
        this.loader = weatherDataLoader;
        this.cityData = cityData;
    }

    @Override
    public final Object call() throws Exception {
        return WeatherDataLoader.fetchDaily(this.loader, this.cityData);
    }
}
