/*
 * Builds a city's pair of hourly and daily forecast lists from the OpenWeather caches. load starts
 * the hourly and daily tasks on WeatherApiState.fetchLock first. It then refreshes the one-call
 * file, trying Api directly and then loadOneCall in primary and backup mode, and reads the
 * one-call cache. It merges the one-call cache's lists with the task results. fetch runs the same
 * merge with no network, reading the Hourly96 and Daily16 files through fetchHourly and
 * fetchDaily. When useFallback is set and the merged pair fails isDataFresh, load swaps in a
 * ForecastLoaderChain result if that is non-null.
 */
package app.util;

import app.data.executor.WeatherDataExecutor;
import app.weather.CityData;
import app.weather.DailyForecast;
import app.weather.HourlyForecast;
import app.weather.Keyed;
import app.weather.convert.OpenWeatherMapper;
import app.weather2.WeatherApiState;
import fenvaro.lib.weather.weather_data_api.Api;
import fenvaro.lib.weather.weather_data_api.bean.open_weather._JsonDaily;
import fenvaro.lib.weather.weather_data_api.bean.open_weather._JsonHourly;
import fenvaro.lib.weather.weather_data_api.bean.open_weather._JsonOneCall;
import app.weather.ForecastPair;
import app.storage.Downloader;
import app.storage.FileGuard;
import app.storage.JsonFileReader;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Raw base type, so the list and pair casts below are unchecked.
 */
public final class WeatherDataLoader extends WeatherDataCache {
    /**
     * Starts true. When true, load may replace a stale merged result with ForecastLoaderChain's
     * result.
     */
    public boolean useFallback;

    public WeatherDataLoader() {
        this.useFallback = true;
    }

    /**
     * Reads Hourly96.json under its lock and uses Hourly96.old.json only when the current file
     * yields a null or empty list. Only the current file is locked, including while the old copy
     * is read.
     */
    public static ArrayList fetchHourly(WeatherDataLoader weatherDataLoader, CityData cityData) {
        // Dereferences the loader, so a null loader fails here with a NullPointerException before
        // any file work.
        weatherDataLoader.getClass();
        File file = new File(AppUtils.buildCachePath(cityData.cityKey, "OpenWeather", new StringBuilder(), "/Hourly96.json"));
        File file2 = new File(AppUtils.buildCachePath(cityData.cityKey, "OpenWeather", new StringBuilder(), "/Hourly96.old.json"));
        weatherDataLoader.fileGuard.getClass();
        FileGuard.lockFile(file);
        try {
            JsonFileReader jsonFileReader = new JsonFileReader(new OpenWeatherHourlyType());
            ArrayList<HourlyForecast> hourlyList = OpenWeatherMapper.toHourlyList((_JsonHourly) jsonFileReader.readFile(file), cityData.cityId, file.lastModified(), cityData.timeZone);
            // Each file is mapped with its own last-modified time, so data from the old copy keeps
            // its older timestamp.
            return (hourlyList == null || hourlyList.isEmpty()) ? OpenWeatherMapper.toHourlyList((_JsonHourly) jsonFileReader.readFile(file2), cityData.cityId, file2.lastModified(), cityData.timeZone) : hourlyList;
        } finally {
            weatherDataLoader.fileGuard.getClass();
            FileGuard.unlockFile(file);
        }
    }

    /**
     * Same as fetchHourly, but for Daily16.json and Daily16.old.json.
     */
    public static ArrayList fetchDaily(WeatherDataLoader weatherDataLoader, CityData cityData) {
        weatherDataLoader.getClass();
        File file = new File(AppUtils.buildCachePath(cityData.cityKey, "OpenWeather", new StringBuilder(), "/Daily16.json"));
        File file2 = new File(AppUtils.buildCachePath(cityData.cityKey, "OpenWeather", new StringBuilder(), "/Daily16.old.json"));
        weatherDataLoader.fileGuard.getClass();
        FileGuard.lockFile(file);
        try {
            JsonFileReader jsonFileReader = new JsonFileReader(new OpenWeatherDailyType());
            ArrayList<DailyForecast> dailyList = OpenWeatherMapper.toDailyList((_JsonDaily) jsonFileReader.readFile(file), cityData.cityId, file.lastModified(), cityData.timeZone);
            return (dailyList == null || dailyList.isEmpty()) ? OpenWeatherMapper.toDailyList((_JsonDaily) jsonFileReader.readFile(file2), cityData.cityId, file2.lastModified(), cityData.timeZone) : dailyList;
        } finally {
            weatherDataLoader.fileGuard.getClass();
            FileGuard.unlockFile(file);
        }
    }

    @Override
    public final boolean isValid(CityData cityData, Object obj) {
        // The cast requires obj to be a ForecastPair; anything else throws a ClassCastException.
        return isDataFresh(cityData, (ForecastPair) obj);
    }

    @Override
    public final Object fetch(CityData cityData) {
        WeatherDataExecutor executorService = WeatherApiState.fetchLock;
        // Both tasks are submitted before the one-call cache is read, so the three file reads can
        // overlap.
        Future submit = executorService.submit(new HourlyFetchTask(this, cityData));
        Future submit2 = executorService.submit(new DailyFetchTask(this, cityData));
        ForecastPair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>> readCachedForecasts = readCachedForecasts(cityData);
        ArrayList arrayList = null;
        ArrayList arrayList2 = null;
        try {
            // An interrupted wait leaves this list null, and the merge then sees only the one-call
            // data for it.
            arrayList = (ArrayList) submit.get();
        } catch (InterruptedException ignored) {
        } catch (ExecutionException e) {
            // A failing task is rethrown unchecked with its original cause, which aborts the whole
            // fetch.
            throw new IllegalStateException(e.getCause());
        }
        try {
            arrayList2 = (ArrayList) submit2.get();
        } catch (InterruptedException ignored) {
        } catch (ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        }
        // Hourly and daily lists are merged separately, each combining the one-call list with the
        // matching per-type list.
        ArrayList mergeForecasts = WeatherDataUtils.mergeForecasts(readCachedForecasts.first, arrayList);
        ArrayList mergeForecasts2 = WeatherDataUtils.mergeForecasts(readCachedForecasts.second, arrayList2);
        if (mergeForecasts != null) {
            mergeForecasts.size();
        }
        if (mergeForecasts2 != null) {
            mergeForecasts2.size();
        }
        return new ForecastPair(mergeForecasts, mergeForecasts2);
    }

    @Override
    public final Object load(CityData cityData) {
        // The hourly and daily tasks run alongside the one-call refresh below and are collected
        // only after it.
        Future submit = WeatherApiState.fetchLock.submit(new OpenWeatherHourlyTask(this, cityData));
        Future submit2 = WeatherApiState.fetchLock.submit(new OpenWeatherDailyTask(this, cityData));
        String buildCachePath = AppUtils.buildCachePath(cityData.cityKey, "OpenWeather", new StringBuilder(), "/one_call.json");
        File file = new File(buildCachePath);
        fileGuard.getClass();
        FileGuard.lockFile(file);
        boolean loaded = false;
        try {
            // A one-call file younger than two hours skips every download, including the
            // loadOneCall attempts below.
            if (file.exists() && WeatherDataCache.isRecent(file.lastModified())) {
                loaded = true;
            } else {
                File file2 = new File(WeatherDataUtils.cityCacheDir(cityData.cityKey, "OpenWeather") + "/one_call.old.json");
                File file3 = new File(WeatherDataUtils.cityCacheDir(cityData.cityKey, "OpenWeather") + "/one_call.new.json");
                // This first attempt calls Api directly and has no backup flag, but it is checked
                // and rotated exactly like loadOneCall.
                InputStream openWeatherOneCall = Api.getOpenWeatherOneCall(cityData.latitude, cityData.longitude, this.client.resolveLanguage());
                downloader.getClass();
                if (Downloader.saveStream(openWeatherOneCall, file3)) {
                    _JsonOneCall _jsononecall = (_JsonOneCall) new JsonFileReader(new OpenWeatherOneCallToken()).readFile(file3);
                    if (_jsononecall != null) {
                        List<_JsonOneCall._hourly> list2 = _jsononecall.hourly;
                        if (list2 != null && !list2.isEmpty()) {
                            List<_JsonOneCall._daily> list3 = _jsononecall.daily;
                            if (list3 != null && !list3.isEmpty()) {
                                boolean oldDeleted = !file2.exists() || file2.delete();
                                boolean currentMoved = !file.exists() || file.renameTo(file2);
                                boolean renameTo = file3.renameTo(file);
                                if (oldDeleted && currentMoved && renameTo) {
                                    WeatherApiState.logUpdateResult("Open.OneCall", true);
                                    loaded = true;
                                }
                            }
                        }
                    }
                    // Failure is handled only when the stream was saved: it throws once
                    // initialized and is logged otherwise. A failed save just moves on to the
                    // retries.
                    if (!loaded) {
                        if (WeatherApiState.initialized) {
                            throw new IllegalStateException("数据校验出现问题：" + cityData.name + ", " + file.getAbsolutePath());
                        }
                        WeatherApiState.logUpdateResult("Open.OneCall", false);
                    }
                }
            }
        } finally {
            fileGuard.getClass();
            FileGuard.unlockFile(file);
        }
        // Retries run outside the lock above, first in primary mode and then in backup mode. Each
        // one re-checks freshness and may throw once initialized.
        if (!loaded) {
            loaded = loadOneCall(false, cityData);
        }
        if (!loaded) {
            loaded = loadOneCall(true, cityData);
        }
        if (!loaded) {
            // Logged only after all three attempts have failed.
            WeatherApiState.logProxyUpdate("Open.OneCall", false);
        }
        // Read even when every refresh failed, so an older current or .old file can still supply
        // the lists.
        ForecastPair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>> readCachedForecasts = readCachedForecasts(cityData);
        ArrayList arrayList = null;
        ArrayList arrayList2 = null;
        try {
            arrayList = (ArrayList) submit.get();
        } catch (InterruptedException ignored) {
        } catch (ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        }
        try {
            arrayList2 = (ArrayList) submit2.get();
        } catch (InterruptedException ignored) {
        } catch (ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        }
        ArrayList mergeForecasts = WeatherDataUtils.mergeForecasts(readCachedForecasts.first, arrayList);
        ArrayList mergeForecasts2 = WeatherDataUtils.mergeForecasts(readCachedForecasts.second, arrayList2);
        if (mergeForecasts != null) {
            mergeForecasts.size();
        }
        if (mergeForecasts2 != null) {
            mergeForecasts2.size();
        }
        ForecastPair forecastPair = new ForecastPair(mergeForecasts, mergeForecasts2);
        // A null fallback result keeps the merged pair, so load always returns a pair.
        if (this.useFallback && !isDataFresh(cityData, forecastPair)) {
            ForecastPair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>> fallbackPair = new ForecastLoaderChain(4).load(cityData);
            if (fallbackPair != null) {
                forecastPair = fallbackPair;
            }
        }
        return forecastPair;
    }

    /**
     * Fresh needs more than 48 hourly and more than 8 daily entries, and the latest hourly record
     * (download) time within the past 2 hours.
     */
    public final boolean isDataFresh(CityData cityData, ForecastPair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>> forecastPair) {
        if (forecastPair != null) {
            ArrayList<HourlyForecast> arrayList = forecastPair.first;
            // Counts must exceed the thresholds: 48 hourly entries fail and 49 pass, and 8 daily
            // entries fail and 9 pass.
            if (arrayList != null && forecastPair.second != null && arrayList.size() > 48 && forecastPair.second.size() > 8) {
                ArrayList<HourlyForecast> arrayList2 = forecastPair.first;
                // Takes the largest record time since the list may mix files; the time zone is not
                // used by the check.
                long latest = ((Keyed) arrayList2.get(0)).getRecordId();
                for (int i = 1; i < arrayList2.size(); i++) {
                    latest = Math.max(latest, ((Keyed) arrayList2.get(i)).getRecordId());
                }
                TimeZone timeZone = cityData.timeZone;
                return WeatherDataCache.isRecent(latest);
            }
        }
        return false;
    }

    /**
     * Reads one_call.json under its lock and returns it when both of its lists are non-empty.
     */
    public final ForecastPair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>> readCachedForecasts(CityData cityData) {
        File file = new File(AppUtils.buildCachePath(cityData.cityKey, "OpenWeather", new StringBuilder(), "/one_call.json"));
        File file2 = new File(AppUtils.buildCachePath(cityData.cityKey, "OpenWeather", new StringBuilder(), "/one_call.old.json"));
        fileGuard.getClass();
        FileGuard.lockFile(file);
        try {
            JsonFileReader jsonFileReader = new JsonFileReader(new OneCallDataTypeToken());
            ForecastPair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>> forecast = OpenWeatherMapper.toForecast((_JsonOneCall) jsonFileReader.readFile(file), cityData.cityId, file.lastModified(), cityData.timeZone);
            ArrayList<HourlyForecast> arrayList = forecast.first;
            if (arrayList != null && !arrayList.isEmpty()) {
                ArrayList<DailyForecast> arrayList2 = forecast.second;
                if (arrayList2 != null && !arrayList2.isEmpty()) {
                    return forecast;
                }
            }
            // The old file fills each missing list separately. Example: a current file with a good
            // hourly list but an empty daily list gives current hourly plus old daily.
            ForecastPair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>> forecast2 = OpenWeatherMapper.toForecast((_JsonOneCall) jsonFileReader.readFile(file2), cityData.cityId, file2.lastModified(), cityData.timeZone);
            ArrayList<HourlyForecast> arrayList3 = forecast.first;
            if (arrayList3 == null || arrayList3.isEmpty()) {
                arrayList3 = forecast2.first;
            }
            ArrayList<DailyForecast> arrayList4 = forecast.second;
            if (arrayList4 == null || arrayList4.isEmpty()) {
                arrayList4 = forecast2.second;
            }
            return new ForecastPair<>(arrayList3, arrayList4);
        } finally {
            fileGuard.getClass();
            // Only the current file was locked, and it is released here even though the old file
            // was also read.
            FileGuard.unlockFile(file);
        }
    }
}
