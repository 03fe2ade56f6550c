/*
 * Keeps a per-city AccuWeather satellite cloud-map JSON on disk and turns it into a RecordGroup,
 * returning that group only after all its images are downloaded. load downloads only for a request
 * with an accuKey, trying direct, then proxy, then direct again, and always finishes with fetch on
 * whatever file is cached. downloadCloudMap and fetch each hold the FileGuard lock on
 * cloud_map.json for their whole run, so a read never overlaps the rotation to cloud_map.old.json.
 */
package app.util;

import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonCloudMapBean;

import app.weather.CityData;
import app.weather.RecordGroup;
import app.weather.convert.AccuWeatherMapper;
import app.weather.http.WeatherApiClient;
import app.weather2.WeatherApiState;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import app.storage.Downloader;
import app.storage.FileGuard;
import app.storage.JsonFileReader;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class AccuCloudMapLoader extends BaseWeatherLoader {

    @Override
    public final boolean isValid(CityData request, Object result) {
        RecordGroup caught = (RecordGroup) result;
        boolean stale = caught == null;
        if (!stale) {
            final long now = System.currentTimeMillis();
            long cloudMapUpdateTime = caught.timestamp;
            boolean expired = now > cloudMapUpdateTime;
            if (expired) {
                cloudMapUpdateTime = caught.recordId;
                boolean soon = now > cloudMapUpdateTime && now < cloudMapUpdateTime + 3 * 3600 * 1000;
                if (!soon) {
                    return false;
                }
            }
        }
        return !stale;
    }

    @Override
    public final Object load(CityData request) {
        boolean stale = needsRefresh(request);
        if (!stale) {
            // Each call returns true at once if the cached file is under three hours old, which
            // ends the retries.
            boolean d_ret = downloadCloudMap(false, request);
            if (!d_ret) {
                d_ret = downloadCloudMap(true, request);
            }
            if (!d_ret) {
                d_ret = downloadCloudMap(false, request);
            }
            if (!d_ret) {
                WeatherApiState.logProxyUpdate("Accu.Cloud", false);
            }
        }
        // Runs even when all downloads failed, so an older cached file still yields a result.
        return fetch(request);
    }

    public final boolean downloadCloudMap(boolean useProxy, CityData request) {
        File cache = new File(AppUtils.buildCachePath(request.cityKey,
                "AccuWeather",
                new StringBuilder(),
                "/cloud_map.json"));
        FileGuard.lockFile(cache);
        try {
            if (cache.exists()) {
                long lastModified = cache.lastModified();
                long now = System.currentTimeMillis();
                if (now > lastModified && now < lastModified + 3 * 3600 * 1000) {
                    return true;
                }
            }
            File gcfCache = new File(WeatherDataUtils.cityCacheDir(request.cityKey, "AccuWeather") + "/cloud_map.old.json");
            File workspace = new File(WeatherDataUtils.cityCacheDir(request.cityKey, "AccuWeather") + "/cloud_map.new.json");
            long wait_st = System.currentTimeMillis();
            WeatherApiClient.ClosingInputStream nextInput = WeatherApiClient.accuWeatherSatellite(request.accuKey,
                    keyFactory.resolveLanguage(),
                    useProxy);
            if (Downloader.saveStream(nextInput, workspace)) {
                WeatherApiState.logWaitTime("Accu.Cloud", wait_st);
                _JsonCloudMapBean satellite = new JsonFileReader<_JsonCloudMapBean>(new CloudMapRetryToken()).readFile(workspace);
                // Only a map with at least one satellite image may replace the cache.
                if (satellite != null
                        && satellite.Satellite != null
                        && satellite.Satellite.Images != null
                        && !satellite.Satellite.Images.isEmpty()) {
                    boolean ret = true;
                    // &= evaluates every rotation step even after one fails; any failure falls
                    // through to the check below.
                    ret &= (gcfCache.exists() ? gcfCache.delete() : true);
                    ret &= (cache.exists() ? cache.renameTo(gcfCache) : true);
                    ret &= workspace.renameTo(cache);
                    if (ret) {
                        WeatherApiState.logProxyUpdate("Accu.Cloud", true);
                        return true;
                    }
                }
                // After initialization, a saved but unusable download throws IllegalStateException
                // with the city name and cache path instead of returning false.
                if (WeatherApiState.initialized) {
                    throw new IllegalStateException("数据校验出现问题：" + request.name + ", " + cache.getAbsolutePath());
                }
            }
            return false;
        } finally {
            FileGuard.unlockFile(cache);
        }
    }

    @Override
    public final RecordGroup fetch(CityData request) {
        File cache = new File(AppUtils.buildCachePath(request.cityKey,
                "AccuWeather",
                new StringBuilder(),
                "/cloud_map.json"));
        FileGuard.lockFile(cache);
        try {
            _JsonCloudMapBean json = new JsonFileReader<_JsonCloudMapBean>(new CloudMapToken()).readFile(cache);
            // The file's modification time is passed as the data time; a null mapping returns
            // before any image is requested.
            RecordGroup positive = AccuWeatherMapper.toCloudMap(json, request.cityId, cache.lastModified());
            if (positive == null) {
                return positive;
            }
            boolean ret = true;
            // download every map image, all within a shared deadline
            ArrayList<FutureTarget<File>> list = new ArrayList<>();
            for (int i = 0; i < positive.items.size(); ++i) {
                FutureTarget<File> target = Glide.with(WeatherApiState.context).downloadOnly().load(positive.items.get(i).url).submit();
                list.add(target);
            }
            // All waits share one 10-second budget, each at least 1000 ms: if the first image
            // takes 9.5 s, every later one still gets up to 1 s. The first failure or timeout
            // stops the waiting.
            long deadline = System.currentTimeMillis() + 10000;
            for (int i = 0; i < list.size(); ++i) {
                FutureTarget<File> future = list.get(i);
                long li = deadline - System.currentTimeMillis();
                try {
                    future.get(Math.max(li, 1000), TimeUnit.MILLISECONDS);
                } catch (ExecutionException | InterruptedException | TimeoutException e) {
                    ret = false;
                    break;
                }
            }
            // Cancels every request, done or not, without interrupting a running one; the group is
            // returned only if every image arrived.
            for (int i = 0; i < list.size(); ++i) {
                FutureTarget<File> future = list.get(i);
                future.cancel(false);
            }
            return (ret ? positive : null);
        } finally {
            FileGuard.unlockFile(cache);
        }
    }
}
