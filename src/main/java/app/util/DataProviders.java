/*
 * Bundles one instance of each data loader, with the main forecast provider chosen by a numeric
 * key. Also declares Provider2, a base class that gives each loader its own FileGuard and
 * Downloader and declares abstract fetch, load and isValid methods.
 */
package app.util;

import app.storage.Downloader;
import app.storage.FileGuard;
import app.weather.CityData;

import java.util.HashMap;

public final class DataProviders {

    public final AccuCityKeyProvider provider;
    public final HourlyWeatherLoader alertsProvider;
    public final AirQualityCache airQualityProvider;
    public final AccuLifeIndexProvider lifeIndexProvider;
    public final AccuCloudMapLoader hourlyProvider;
    public final UsgsEarthquakeProvider earthquakeProvider;
    public final CompositeWeatherLoader minuteProvider;

    public DataProviders(int key)
    {
        // Key 1 picks AccuWeatherProvider, 3 WeatherBitProvider and 4 WeatherDataLoader; any other
        // key, including 0 and 2, gets WorldWeatherOnlineCachedLoader.
        switch (key) {
            case 1: {
                this.provider = new AccuWeatherProvider();
                break;
            }
            case 3: {
                this.provider = new WeatherBitProvider();
                break;
            }
            case 4: {
                this.provider = new WeatherDataLoader();
                break;
            }
            default: {
                this.provider = new WorldWeatherOnlineCachedLoader();
                break;
            }
        }
        // The remaining loaders are created the same way whatever the key.
        this.alertsProvider = new HourlyWeatherLoader();
        this.airQualityProvider = new AirQualityCache();
        this.lifeIndexProvider = new AccuLifeIndexProvider();
        this.hourlyProvider = new AccuCloudMapLoader();
        this.earthquakeProvider = new UsgsEarthquakeProvider();
        this.minuteProvider = new CompositeWeatherLoader();
    }

    public abstract static class Provider2<T>
    {
        /**
         * Each loader instance creates its own FileGuard and Downloader.
         */
        public final FileGuard fileGuard = new FileGuard();
        public final Downloader downloader = new Downloader();

        /**
         * The default returns false for every city; subclasses may override it.
         */
        public boolean needsRefresh(CityData cityData)
        {
            return false;
        }

        public abstract T fetch(final CityData p0);

        public abstract T load(final CityData p0);

        public abstract boolean isValid(final CityData p0, final T p1);

        /**
         * The default adds nothing to the parameter map.
         */
        public void addParams(final CityData cityData, final HashMap<String, String> hashMap) {
        }
    }
}
