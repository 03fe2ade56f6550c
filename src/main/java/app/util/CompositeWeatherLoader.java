/*
 * Merges three forecast sources, registered under keys 2, 3 and 4, into one provider whose data is
 * a SparseArray of per-source results. fetch and load wrap each loader in a task, submit all tasks
 * to WeatherApiState.fetchLock so the sources run concurrently, then wait on the futures in
 * submission order and keep the non-null results. isValid passes only when every source's part
 * passes, needsRefresh fires when any source needs it, and addParams forwards to each source.
 */
package app.util;

import android.util.SparseArray;

import app.weather.CityData;
import app.weather.CityWeatherData;
import app.weather.DailyForecast;
import app.weather.HourlyForecast;
import app.weather.ForecastPair;
import app.weather2.WeatherApiState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class CompositeWeatherLoader extends DataProviders.Provider2 {
    public static final int SPLIT_KEY_DEFAULT = 0;
    /**
     * SparseArray iterates in ascending key order, so every loop below visits sources 2, 3, 4 in
     * that order.
     */
    public final SparseArray<DataProviders.Provider2<ForecastPair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>>>> loaders = new SparseArray<>();

    /**
     * Reads one source through its load method and tags the result with that source's key, so the
     * gathered results can be told apart.
     */
    public static final class LocalLoadTask implements Callable<CityWeatherData> {

        public final CityData request;
        public final int key;
        public final DataProviders.Provider2<ForecastPair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>>> loader;

        public LocalLoadTask(CityData request, int key, DataProviders.Provider2<ForecastPair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>>> loader) {
            this.request = request;
            this.key = key;
            this.loader = loader;
        }

        @Override
        public CityWeatherData call() throws Exception {
            ForecastPair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>> data = loader.load(request);
            return new CityWeatherData(key, data);
        }

    }

    public CompositeWeatherLoader() {
        loaders.put(2, new WorldWeatherOnlineCachedLoader());
        loaders.put(3, new WeatherBitProvider());
        loaders.put(4, new WeatherDataLoader());
    }

    @Override
    public boolean isValid(CityData request, Object site) {
        if (site != null) {
            final SparseArray<CityWeatherData> data = (SparseArray<CityWeatherData>) site;
            for (int i = 0; i < loaders.size(); i++) {
                CityWeatherData weatherData = data.get(loaders.keyAt(i));
                if (weatherData == null
                        || !loaders.valueAt(i).isValid(request, weatherData.forecasts)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean needsRefresh(CityData request) {
        for (int i = 0; i < loaders.size(); i++) {
            if (loaders.valueAt(i).needsRefresh(request)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Object fetch(CityData request) {
        final ArrayList<Future<CityWeatherData>> tasks = new ArrayList<>();
        for (int i = 0; i < loaders.size(); i++) {
            Callable<CityWeatherData> task = new NetworkLoadTask(request, loaders.keyAt(i), loaders.valueAt(i));
            tasks.add(WeatherApiState.fetchLock.submit(task));
        }
        final SparseArray<CityWeatherData> results = new SparseArray<>();
        for (Future<CityWeatherData> task : tasks) {
            try {
                CityWeatherData data = task.get();
                Objects.toString(data);
                if (data != null) {
                    // Stored under cityId, while isValid reads entries back by loader key.
                    results.put(data.cityId, data);
                }
            } catch (ExecutionException | InterruptedException e) {
            }
        }
        return results;
    }

    @Override
    public Object load(CityData request) {
        final ArrayList<Future<CityWeatherData>> tasks = new ArrayList<>();
        for (int i = 0; i < loaders.size(); i++) {
            Callable<CityWeatherData> task = new LocalLoadTask(request, loaders.keyAt(i), loaders.valueAt(i));
            tasks.add(WeatherApiState.fetchLock.submit(task));
        }
        final SparseArray<CityWeatherData> results = new SparseArray<>();
        for (Future<CityWeatherData> task : tasks) {
            try {
                CityWeatherData data = task.get();
                Objects.toString(data);
                if (data != null) {
                    results.put(data.cityId, data);
                }
            } catch (ExecutionException | InterruptedException e) {
            }
        }
        return results;
    }

    @Override
    public void addParams(CityData request, HashMap params) {
        for (int i = 0; i < loaders.size(); i++) {
            loaders.valueAt(i).addParams(request, params);
        }
    }

    /**
     * Counterpart of LocalLoadTask that calls fetch instead of load.
     */
    public static final class NetworkLoadTask implements Callable<CityWeatherData> {

        public final CityData request;
        public final int key;
        public final DataProviders.Provider2<ForecastPair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>>> loader;

        public NetworkLoadTask(CityData request, int key, DataProviders.Provider2<ForecastPair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>>> loader) {
            this.request = request;
            this.key = key;
            this.loader = loader;
        }

        @Override
        public CityWeatherData call() throws Exception {
            ForecastPair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>> data = loader.fetch(request);
            return new CityWeatherData(key, data);
        }

    }

}
