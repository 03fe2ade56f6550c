/*
 * Tries forecast sources one after another and returns the first result that the source itself
 * accepts. The constructor builds the chain in the fixed order 2, 4, 3 (the WorldWeatherOnline,
 * WeatherData and WeatherBit loaders), leaves out the one matching excludeSourceIndex, and
 * switches off each source's own fallback flag.
 */
package app.util;

import app.weather.CityData;
import app.weather.DailyForecast;
import app.weather.HourlyForecast;
import app.weather.ForecastPair;

import java.util.ArrayList;

public final class ForecastLoaderChain extends DataProviders.Provider2 {

    public final ArrayList<DataProviders.Provider2<ForecastPair<
            ArrayList<HourlyForecast>, ArrayList<DailyForecast>>>> loaders = new ArrayList<>();

    /**
     * For example, excludeSourceIndex 3 gives WorldWeatherOnline then WeatherData; a value other
     * than 2, 3 or 4 keeps all three.
     */
    public ForecastLoaderChain(int excludeSourceIndex) {
        if (excludeSourceIndex != 2) {
            WorldWeatherOnlineCachedLoader source = new WorldWeatherOnlineCachedLoader();
            source.allowFallback = false;
            loaders.add(source);
        }
        if (excludeSourceIndex != 4) {
            WeatherDataLoader source = new WeatherDataLoader();
            source.useFallback = false;
            loaders.add(source);
        }
        if (excludeSourceIndex != 3) {
            WeatherBitProvider source = new WeatherBitProvider();
            source.fallbackEnabled = false;
            loaders.add(source);
        }
    }

    @Override
    public boolean isValid(CityData request, Object data) {
        return false;
    }

    @Override
    public Object fetch(CityData request) {
        return null;
    }

    @Override
    public ForecastPair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>> load(CityData request) {
        for (DataProviders.Provider2<ForecastPair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>>> task : loaders) {
            ForecastPair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>> data = task.load(request);
            if (task.isValid(request, data)) {
                return data;
            }
        }
        return null;
    }
}
