/*
 * Wraps WeatherBitProvider.loadCachedHourly for one request in a Callable, so the call can be
 * submitted to an executor and its result collected through a Future.
 */
package app.util;

import app.weather.CityData;

import java.util.concurrent.Callable;

public final class WeatherBitHourlyCallTask implements Callable {
    public final WeatherBitProvider source;
    public final CityData request;

    public WeatherBitHourlyCallTask(WeatherBitProvider source, CityData request) {
        this.source = source;
        this.request = request;
    }

    @Override
    public final Object call() throws Exception {
        return source.loadCachedHourly(request);
    }
}
