/*
 * Downloads a city's World Weather Online AllInOne forecast to disk and serves it through the
 * subclass's fetch. load walks up to four download attempts, two Api request variants and then a
 * keyed or keyless client endpoint direct and via proxy, stopping at the first success, and calls
 * fetch whatever the outcome. Each attempt locks AllInOne.json, skips the network when that file
 * is under four hours old, writes to AllInOne.new.json and only after validation rotates it in,
 * keeping the previous copy as AllInOne.old.json.
 */
package app.util;

import android.text.TextUtils;

import fenvaro.lib.weather.weather_data_api.Api;
import fenvaro.lib.weather.weather_data_api.bean.world_weather_online._ApiResult_WeatherUpdate;

import app.weather.CityData;
import app.weather.http.WeatherApiClient;
import app.weather.http.WeatherFetcher;
import app.weather2.WeatherApiState;
import i18n.language.SimpleLanguageResolver;
import app.storage.Downloader;
import app.storage.FileGuard;
import app.storage.JsonFileReader;

import java.io.File;
import java.io.InputStream;

public abstract class WorldWeatherOnlineLoader<T> extends AccuCityKeyProvider<T> {
    public final SimpleLanguageResolver keyFactory = new SimpleLanguageResolver();

    /**
     * True only when time lies strictly between now minus four hours and now: a file modified one
     * hour ago is fresh, one modified five hours ago or stamped in the future is not.
     */
    public static boolean isFresh(long time) {
        long now = System.currentTimeMillis();
        return now > time && now < time + 4 * 3600 * 1000;
    }

    @Override
    public T load(CityData request) {
        // randomSample yields 1 or 0; with 1, variant 0 is requested first and variant 1 second,
        // and the reverse with 0.
        int using_b_or_c = WeatherFetcher.randomSample() ? 1 : 0;
        // the variant not picked by the sample is tried first, then the sampled one
        boolean d_ret = downloadAndCache(request, using_b_or_c ^ 1);
        if (!d_ret) {
            d_ret = downloadAndCache(request, using_b_or_c);
        }
        if (!d_ret) {
            d_ret = downloadAndCacheAlt(false, request);
        }
        if (!d_ret) {
            d_ret = downloadAndCacheAlt(true, request);
        }
        if (!d_ret) {
            WeatherApiState.logProxyUpdate("wwOnline.AllInOne", false);
        }
        // Reached even when every attempt failed, so the subclass still reads whatever cache
        // remains.
        return fetch(request);
    }

    public final boolean downloadAndCache(CityData request, int using_b) {
        File cache = new File(AppUtils.buildCachePath(request.cityKey,
                "WorldWeatherOnline",
                new StringBuilder(),
                "/AllInOne.json"));
        FileGuard.lockFile(cache);
        try {
            // A fresh cache counts as success, which ends the chain in load without any network
            // call.
            if (cache.exists() && isFresh(cache.lastModified())) {
                return true;
            }
            File gcfCache = new File(WeatherDataUtils.cityCacheDir(request.cityKey, "WorldWeatherOnline") + "/AllInOne.old.json");
            File workspace = new File(WeatherDataUtils.cityCacheDir(request.cityKey, "WorldWeatherOnline") + "/AllInOne.new.json");
            InputStream input = Api.getWorldWeatherOnlineWeatherData(request.latitude, request.longitude, keyFactory.resolveLanguage(), using_b);
            if (Downloader.saveStream(input, workspace)) {
                _ApiResult_WeatherUpdate update = new JsonFileReader<_ApiResult_WeatherUpdate>(new FetchUpdateToken()).readFile(workspace);
                // Valid means a non-empty weather list with no null entries whose first day
                // carries a non-empty date; anything less leaves the cache untouched.
                if (update != null
                        && update.data != null
                        && update.data.weather != null
                        && !update.data.weather.isEmpty()
                        && !update.data.weather.contains(null)
                        && !TextUtils.isEmpty(update.data.weather.get(0).date)) {
                    boolean ret = true;
                    // The three rotation steps all run even if one fails, since &= does not
                    // short-circuit; success is reported only when every step succeeded.
                    ret &= (gcfCache.exists() ? gcfCache.delete() : true);
                    ret &= (cache.exists() ? cache.renameTo(gcfCache) : true);
                    ret &= workspace.renameTo(cache);
                    if (ret) {
                        WeatherApiState.logUpdateResult("wwOnline.AllInOne", true);
                        return true;
                    }
                }
                // After initialization, a saved but rejected download throws IllegalStateException
                // with the city name and cache path; before it, the failure is logged and false
                // returned.
                if (WeatherApiState.initialized) {
                    throw new IllegalStateException("数据校验出现问题：" + request.name + ", " + cache.getAbsolutePath());
                }
                WeatherApiState.logUpdateResult("wwOnline.AllInOne", false);
            }
        } finally {
            FileGuard.unlockFile(cache);
        }
        return false;
    }

    public final boolean downloadAndCacheAlt(boolean useProxy, CityData data) {
        File cache = new File(AppUtils.buildCachePath(data.cityKey,
                "WorldWeatherOnline",
                new StringBuilder(),
                "/AllInOne.json"));
        FileGuard.lockFile(cache);
        try {
            if (cache.exists() && isFresh(cache.lastModified())) {
                return true;
            }
            File gcfCache = new File(WeatherDataUtils.cityCacheDir(data.cityKey, "WorldWeatherOnline") + "/AllInOne.old.json");
            File workspace = new File(WeatherDataUtils.cityCacheDir(data.cityKey, "WorldWeatherOnline") + "/AllInOne.new.json");
            long wait_st = System.currentTimeMillis();
            WeatherApiClient.ClosingInputStream input;
            // An empty accuKey selects the keyless endpoint; otherwise the key is sent with the
            // coordinates.
            if (TextUtils.isEmpty(data.accuKey)) {
                input = WeatherApiClient.worldWeatherOnlineAioNc(useProxy,
                        data.latitude,
                        data.longitude,
                        keyFactory.resolveLanguage());
            } else {
                input = WeatherApiClient.worldWeatherOnlineAio(useProxy,
                        data.accuKey,
                        data.latitude,
                        data.longitude,
                        keyFactory.resolveLanguage());
            }
            if (Downloader.saveStream(input, workspace)) {
                // Wait time is logged only when the stream was saved; unlike downloadAndCache,
                // this path reports success through logProxyUpdate and logs no failure of its own.
                WeatherApiState.logWaitTime("wwOnline.AllInOne", wait_st);
                _ApiResult_WeatherUpdate update = new JsonFileReader<_ApiResult_WeatherUpdate>(new FetchUpdateRetryToken()).readFile(workspace);
                if (update != null
                        && update.data != null
                        && update.data.weather != null
                        && !update.data.weather.isEmpty()
                        && !update.data.weather.contains(null)
                        && !TextUtils.isEmpty(update.data.weather.get(0).date)) {
                    boolean ret = true;
                    ret &= (gcfCache.exists() ? gcfCache.delete() : true);
                    ret &= (cache.exists() ? cache.renameTo(gcfCache) : true);
                    ret &= workspace.renameTo(cache);
                    if (ret) {
                        WeatherApiState.logProxyUpdate("wwOnline.AllInOne", true);
                        return true;
                    }
                }
                if (WeatherApiState.initialized) {
                    throw new IllegalStateException("数据校验出现问题：" + data.name + ", " + cache.getAbsolutePath());
                }
            }
        } finally {
            FileGuard.unlockFile(cache);
        }
        return false;
    }
}
