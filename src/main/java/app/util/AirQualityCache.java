/*
 * Caches one city's air-quality reading as a JSON file and turns it into a WeatherSnapshot. load
 * keeps a file younger than one hour. Otherwise it downloads the WAQI geo feed into a .new file,
 * checks it, and rotates it into place, with the previous file becoming .old. Every load path that
 * does not throw ends in fetch, which parses whatever current file exists under the file lock.
 * isValid uses the same one-hour window as load, applied to the snapshot's recordId instead of the
 * file's modification time.
 */
package app.util;

import app.weather.CityData;
import app.weather.WeatherSnapshot;
import app.weather.convert.ForecastConverter;
import app.weather.http.WeatherFetcher;
import app.weather2.WeatherApiState;
import fenvaro.lib.weather.weather_data_api.bean.world_air_quality_index_project._JsonAirQualityBean_waqi;
import app.storage.Downloader;
import app.storage.FileGuard;
import app.storage.JsonFileReader;

import java.io.File;
import java.util.Locale;

/**
 * Provider that decides freshness for in-memory snapshots (isValid) and rebuilds them from the
 * on-disk cache (load, fetch).
 */
public final class AirQualityCache extends DataProviders.Provider2 {
    @Override
    public final boolean isValid(CityData cityData, Object obj) {
        WeatherSnapshot weatherSnapshot = (WeatherSnapshot) obj;
        if (weatherSnapshot != null) {
            long recordId = weatherSnapshot.recordId;
            long currentTimeMillis = System.currentTimeMillis();
            // Both bounds are strict, so a recordId equal to now or in the future is rejected.
            // Example: recordId 10:00:00 is valid from just after 10:00:00 until just before
            // 11:00:00.
            if (currentTimeMillis > recordId && currentTimeMillis < recordId + 3600000L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Object load(CityData cityData) {
        String buildCachePath = AppUtils.buildCachePath(cityData.cityKey, "WorldAqiProject", new StringBuilder(), "/waqi.json");
        File file = new File(buildCachePath);
        // Only dereferences the fileGuard field; the lock and unlock calls themselves are static.
        fileGuard.getClass();
        FileGuard.lockFile(file);
        try {
            if (file.exists()) {
                long lastModified = file.lastModified();
                long currentTimeMillis = System.currentTimeMillis();
                // A file modified within the last hour is used as is, with no network request.
                if (currentTimeMillis > lastModified && currentTimeMillis < lastModified + 3600000L) {
                    return fetch(cityData);
                }
            }
            // The backup and staging files sit next to the current file, so the renames stay
            // within the city's WorldAqiProject directory.
            File file2 = new File(WeatherDataUtils.cityCacheDir(cityData.cityKey, "WorldAqiProject") + "/waqi.old.json");
            File file3 = new File(WeatherDataUtils.cityCacheDir(cityData.cityKey, "WorldAqiProject") + "/waqi.new.json");
            double latitude = cityData.latitude;
            int flag = WeatherFetcher.defaultFlag;
            // Locale.US keeps a dot as the decimal separator whatever the device locale is, and
            // each coordinate gets seven decimal places.
            WeatherFetcher.CloseChainInputStream openStream = WeatherFetcher.openStream(String.format(Locale.US, "https://api.waqi.info/feed/geo:%.7f;%.7f/?token=YOUR_WAQI_TOKEN", Double.valueOf(latitude), Double.valueOf(cityData.longitude)));
            downloader.getClass();
            if (Downloader.saveStream(openStream, file3)) {
                _JsonAirQualityBean_waqi _jsonairqualitybean_waqi = (_JsonAirQualityBean_waqi) new JsonFileReader(new WaqiTypeToken()).readFile(file3);
                // A download counts as good only when it parses, has a data section, and its
                // status is "ok" in any letter case.
                if (_jsonairqualitybean_waqi != null && _jsonairqualitybean_waqi.data != null && "ok".equalsIgnoreCase(_jsonairqualitybean_waqi.status)) {
                    WeatherApiState.logUpdateResult("Waqi.AirQuality", true);
                    // Rotation runs in this order: drop the old backup, move the current file to
                    // .old, then move .new into place. Each of the first two flags is also true
                    // when there was nothing to do.
                    boolean oldDeleted = !file2.exists() || file2.delete();
                    boolean currentMoved = !file.exists() || file.renameTo(file2);
                    boolean renameTo = file3.renameTo(file);
                    // Before initialization, rename failures are tolerated and fetch reads
                    // whatever file is now current.
                    if (!WeatherApiState.initialized || (oldDeleted && currentMoved && renameTo)) {
                        return fetch(cityData);
                    }
                    throw new IllegalArgumentException("下载天气JSON文件时、重命名失败！！！！cityData=" + cityData + ", dataFile=" + file.getAbsolutePath() + ", a=" + oldDeleted + ", b=" + currentMoved + " ,c=" + renameTo);
                }
                // A failed check is logged, and it throws only once initialized. Otherwise the
                // existing, possibly stale, file is still returned through fetch.
                WeatherApiState.logUpdateResult("Waqi.AirQuality", false);
                if (WeatherApiState.initialized) {
                    throw new IllegalStateException("下载天气JSON文件时、校验错误！cityData=" + cityData);
                }
            }
            // Reached when saving the stream fails, so the previous cache file, possibly stale or
            // absent, is parsed instead.
            return fetch(cityData);
        } finally {
            fileGuard.getClass();
            // Runs on every exit, including the exceptions above, so the current file is always
            // unlocked.
            FileGuard.unlockFile(file);
        }
    }

    @Override
    public final WeatherSnapshot fetch(CityData cityData) {
        String buildCachePath = AppUtils.buildCachePath(cityData.cityKey, "WorldAqiProject", new StringBuilder(), "/waqi.json");
        File file = new File(buildCachePath);
        fileGuard.getClass();
        FileGuard.lockFile(file);
        try {
            // Uses the file's last-modified time as the time passed to the converter, so a
            // snapshot's age follows when the file was last replaced.
            return ForecastConverter.buildAirQuality((_JsonAirQualityBean_waqi) new JsonFileReader(new AirQualityTypeToken()).readFile(file), cityData.cityId, file.lastModified(), cityData.timeZone);
        } finally {
            fileGuard.getClass();
            FileGuard.unlockFile(file);
        }
    }
}
