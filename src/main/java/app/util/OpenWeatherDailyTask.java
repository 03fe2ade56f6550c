/*
 * Ensures a city's OpenWeather daily file is current, then returns what
 * WeatherDataLoader.fetchDaily reads. While holding the file lock it keeps a file younger than 24
 * hours; otherwise it downloads to Daily16.new.json, requires a non-empty list, and rotates the
 * download into place, keeping the previous file as Daily16.old.json. If no fresh file results,
 * the source's loadDaily runs unforced and then forced, and a proxy failure is logged if both
 * fail.
 */
package app.util;

import app.storage.Downloader;
import app.storage.FileGuard;
import app.storage.JsonFileReader;
import app.weather.CityData;
import app.weather2.WeatherApiState;
import fenvaro.lib.weather.weather_data_api.Api;
import fenvaro.lib.weather.weather_data_api.bean.open_weather._JsonDaily;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.Callable;

/**
 * Refreshes the cached OpenWeather 16-day daily forecast and returns the loaded result.
 */
public final class OpenWeatherDailyTask implements Callable {

    public final WeatherDataLoader source;
    public final CityData request;

    public OpenWeatherDailyTask(WeatherDataLoader source, CityData request) {
        this.source = source;
        this.request = request;
    }

    @Override
    public final Object call() throws Exception {
        WeatherDataLoader source = this.source;
        CityData request = this.request;
        File file = new File(AppUtils.buildCachePath(request.cityKey, "OpenWeather", new StringBuilder(), "/Daily16.json"));

        boolean hasValidCache = false;
        FileGuard fileGuard = source.fileGuard;
        // getClass throws NullPointerException when the source has no fileGuard, before the static
        // lock call runs.
        fileGuard.getClass();
        FileGuard.lockFile(file);
        try {
            // the cached file stays valid for 24 hours
            if (file.exists()) {
                long lastModified = file.lastModified();
                long now = System.currentTimeMillis();
                // Both bounds count: a timestamp later than now, as after the clock is set back,
                // is stale, and so is a file written 25 hours ago.
                hasValidCache = now > lastModified && now < lastModified + 86400000L;
            }
            if (!hasValidCache) {
                File oldFile = new File(WeatherDataUtils.cityCacheDir(request.cityKey, "OpenWeather") + "/Daily16.old.json");
                File tempFile = new File(WeatherDataUtils.cityCacheDir(request.cityKey, "OpenWeather") + "/Daily16.new.json");
                InputStream inputStream = Api.getOpenWeather16Daily(request.latitude, request.longitude, source.client.resolveLanguage());
                Downloader downloader = source.downloader;
                downloader.getClass();
                // A failed save throws nothing and leaves hasValidCache false, handing over to the
                // loadDaily fallbacks.
                if (Downloader.saveStream(inputStream, tempFile)) {
                    JsonFileReader<_JsonDaily> reader = new JsonFileReader<>(new DailyListTypeToken());
                    _JsonDaily data = reader.readFile(tempFile);
                    if ((data != null && data.list != null && !data.list.isEmpty())) {
                        // Deletes the last .old copy, moves the current file to .old, then moves
                        // the download into place; a missing file counts as success, and success
                        // is recorded only when all three steps hold.
                        boolean deletedOld = !oldFile.exists() || oldFile.delete();
                        boolean renamedToOld = !file.exists() || file.renameTo(oldFile);
                        boolean renamedToOriginal = tempFile.renameTo(file);
                        if (deletedOld && renamedToOld && renamedToOriginal) {
                            WeatherApiState.logUpdateResult("Open.Daily", true);
                            hasValidCache = true;
                        }
                    }
                    if (!hasValidCache) {
                        // Once initialized is set, a saved download that fails validation or
                        // rotation throws out of call, so the fallbacks and the return below never
                        // run.
                        if (WeatherApiState.initialized) {
                            throw new IllegalStateException("数据校验出现问题：" + request.name + ", " + file.getAbsolutePath());
                        } else {
                            WeatherApiState.logUpdateResult("Open.Daily", false);
                        }
                    }
                }
            }
        } finally {
            // In finally so the file is unlocked on the throw above as well.
            FileGuard fg = source.fileGuard;
            fg.getClass();
            FileGuard.unlockFile(file);
        }

        // Fallbacks run only after the lock is released.
        if (!hasValidCache) {
            hasValidCache = source.loadDaily(false, request);
        }
        if (!hasValidCache) {
            hasValidCache = source.loadDaily(true, request);
        }
        if (!hasValidCache) {
            WeatherApiState.logProxyUpdate("Open.Daily", false);
        }

        // Reached whether or not any refresh succeeded, so the data may come from a stale file.
        return WeatherDataLoader.fetchDaily(source, request);
    }
}
