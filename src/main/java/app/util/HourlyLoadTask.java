/*
 * Executor task that refreshes a city's hourly data and then returns what the provider reads from
 * its cache.
 */
package app.util;

import java.util.concurrent.Callable;

import app.weather.CityData;
import app.weather2.WeatherApiState;

public final class HourlyLoadTask implements Callable {
    public final AccuWeatherProvider owner;
    public final CityData request;

    public HourlyLoadTask(AccuWeatherProvider owner, CityData request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final Object call() throws Exception {
        // Downloads only when needsRefresh is false, trying direct then proxy; the cache is read
        // either way, so a failed download still returns older data.
        boolean stale = owner.needsRefresh(request);
        if (!stale) {
            boolean d_ret = owner.downloadHourly(false, request);
            if (!d_ret) {
                d_ret = owner.downloadHourly(true, request);
            }
            if (!d_ret) {
                WeatherApiState.logProxyUpdate("Accu.Hourly", false);
            }
        }
        return owner.readHourlyCache(request);
    }
}
