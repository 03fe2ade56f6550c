/*
 * Produces a pair of hourly and daily forecasts from the cached AllInOne.json, filling an empty
 * half from AllInOne.old.json. load first runs the inherited download chain, then, when
 * allowFallback is set and the result is not fresh, asks a ForecastLoaderChain for a replacement.
 * Freshness means the last hourly and last daily entries both pass isFresh.
 */
package app.util;

import fenvaro.lib.weather.weather_data_api.bean.world_weather_online._ApiResult_WeatherUpdate;

import app.weather.CityData;
import app.weather.DailyForecast;
import app.weather.HourlyForecast;
import app.weather.convert.WwoWeatherParser;
import app.weather.ForecastPair;
import app.storage.FileGuard;
import app.storage.JsonFileReader;

import java.io.File;
import java.util.ArrayList;
import java.util.TimeZone;

public final class WorldWeatherOnlineCachedLoader extends WorldWeatherOnlineLoader {
    /**
     * When false, load returns the inherited result even if stale, without consulting
     * ForecastLoaderChain.
     */
    public boolean allowFallback = true;

    @Override
    public final boolean isValid(CityData request, Object result) {
        return hasFreshData(request, (ForecastPair) result);
    }

    @Override
    public final Object fetch(CityData request) {
        File cache = new File(AppUtils.buildCachePath(request.cityKey,
                "WorldWeatherOnline",
                new StringBuilder(),
                "/AllInOne.json"));
        File gcfCache = new File(AppUtils.buildCachePath(request.cityKey,
                "WorldWeatherOnline",
                new StringBuilder(),
                "/AllInOne.old.json"));
        FileGuard.lockFile(cache);
        try {
            JsonFileReader<_ApiResult_WeatherUpdate> reader = new JsonFileReader<_ApiResult_WeatherUpdate>(new WeatherUpdateToken());
            ForecastPair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>> pair = WwoWeatherParser.parseWeatherUpdate(
                    reader.readFile(cache),
                    request.cityId,
                    cache.lastModified(),
                    request.timeZone);
            // With both lists non-empty the current file alone is enough and the backup is never
            // read.
            if (pair.first != null
                    && !pair.first.isEmpty()
                    && pair.second != null
                    && !pair.second.isEmpty()) {
                return pair;
            }
            // The backup is read under the lock of the current file only; each null or empty half
            // of the current pair is replaced by the backup's half, which may itself be null or
            // empty.
            ForecastPair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>> gcfPair = WwoWeatherParser.parseWeatherUpdate(
                    reader.readFile(gcfCache),
                    request.cityId,
                    gcfCache.lastModified(),
                    request.timeZone);
            return new ForecastPair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>>(
                    pair.first == null || pair.first.isEmpty() ? gcfPair.first : pair.first,
                    pair.second == null || pair.second.isEmpty() ? gcfPair.second : pair.second);
        } finally {
            FileGuard.unlockFile(cache);
        }
    }

    @Override
    public final Object load(CityData request) {
        ForecastPair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>> result =
                (ForecastPair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>>) super.load(request);
        // stale result: ask the other loader for a newer forecast
        if (allowFallback && !hasFreshData(request, result)) {
            ForecastLoaderChain fcLatestLoader = new ForecastLoaderChain(2);
            ForecastPair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>> update = fcLatestLoader.load(request);
            if (update != null) {
                result = update;
            }
        }
        return result;
    }

    public final boolean hasFreshData(CityData request, ForecastPair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>> result) {
        // A null pair or any null or empty list is never fresh.
        if (result != null
                && result.first != null
                && result.second != null
                && !result.first.isEmpty()
                && !result.second.isEmpty()) {
            // Only the last element of each list decides: with both recordIds one hour ago the
            // data is fresh, while a last daily entry one day ahead fails isFresh.
            HourlyForecast end_hf = result.first.get(result.first.size() - 1);
            DailyForecast end_df = result.second.get(result.second.size() - 1);
            long hourlyTime = end_hf.recordId;
            long dailyTime = end_df.recordId;
            TimeZone cityTimeZone = request.timeZone;
            if (isFresh(hourlyTime)
                    && isFresh(dailyTime)) {
                return true;
            }
        }
        return false;
    }
}
