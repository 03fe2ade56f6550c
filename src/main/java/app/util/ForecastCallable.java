/*
 * Lets an executor read one city's cached hourly data later: call() only asks the provider's
 * readHourlyCache, with no download attempt.
 */
package app.util;

import java.util.concurrent.Callable;

import app.weather.CityData;

public final class ForecastCallable implements Callable {
    public final AccuWeatherProvider owner;
    public final CityData request;

    public ForecastCallable(AccuWeatherProvider owner, CityData request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final Object call() throws Exception {
        return owner.readHourlyCache(request);
    }
}
