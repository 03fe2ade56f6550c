/*
 * Refreshes a city's WeatherBit hourly file and returns source.loadCachedHourly for it. Under the
 * file lock it skips work when isHourlyFresh accepts the current file; otherwise it downloads
 * directly through Api.getWeatherBitHourly, validates, and rotates the download in. If no fresh
 * file results, the source's loadHourly runs unforced and then forced, and a proxy failure is
 * logged when all fail. The path is the same hourly120.json that WeatherBitBaseLoader.loadHourly
 * writes.
 */
package app.util;

import app.storage.Downloader;
import app.storage.FileGuard;
import app.storage.JsonFileReader;
import app.weather.CityData;
import app.weather2.WeatherApiState;
import fenvaro.lib.weather.weather_data_api.Api;
import fenvaro.lib.weather.weather_data_api.bean.weather_bit._JsonHourly;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.Callable;

public final class WeatherBitHourlyTask implements Callable {
    public final WeatherBitProvider source;
    public final CityData request;

    public WeatherBitHourlyTask(WeatherBitProvider source, CityData request) {
        this.source = source;
        this.request = request;
    }

    @Override
    public final Object call() throws Exception {
        WeatherBitProvider source = this.source;
        CityData request = this.request;
        File file = new File(AppUtils.buildCachePath(request.cityKey, "WeatherBit", new StringBuilder(), "/hourly120.json"));

        boolean hasValidCache = false;
        FileGuard fileGuard = source.fileGuard;
        fileGuard.getClass();
        FileGuard.lockFile(file);
        try {
            // Uses the source's isHourlyFresh window instead of an inline constant.
            hasValidCache = (file.exists() && source.isHourlyFresh(file.lastModified()));
            if (!hasValidCache) {
                File oldFile = new File(WeatherDataUtils.cityCacheDir(request.cityKey, "WeatherBit") + "/hourly120.old.json");
                File tempFile = new File(WeatherDataUtils.cityCacheDir(request.cityKey, "WeatherBit") + "/hourly120.new.json");
                InputStream inputStream = Api.getWeatherBitHourly(request.latitude, request.longitude, source.retryPolicy.resolveLanguage());
                Downloader downloader = source.downloader;
                downloader.getClass();
                if (Downloader.saveStream(inputStream, tempFile)) {
                    JsonFileReader<_JsonHourly> reader = new JsonFileReader<>(new WeatherBitHourlyType());
                    _JsonHourly data = reader.readFile(tempFile);
                    // Rejects a null, empty or null-containing list, the same rule as the base
                    // loader's check.
                    if ((data != null && data.data != null
                            && !data.data.isEmpty()) && !data.data.contains(null)) {
                        boolean deletedOld = !oldFile.exists() || oldFile.delete();
                        // With no current file this counts as success, so a first download needs
                        // only the final rename.
                        boolean renamedToOld = !file.exists() || file.renameTo(oldFile);
                        boolean renamedToOriginal = tempFile.renameTo(file);
                        if (deletedOld && renamedToOld && renamedToOriginal) {
                            WeatherApiState.logUpdateResult("wBit.Hourly", true);
                            hasValidCache = true;
                        }
                    }
                    if (!hasValidCache) {
                        // After initialization a failed check throws out of call, skipping the
                        // fallbacks; before that it is only logged.
                        if (WeatherApiState.initialized) {
                            throw new IllegalStateException("数据校验出现问题：" + request.name + ", " + file.getAbsolutePath());
                        } else {
                            WeatherApiState.logUpdateResult("wBit.Hourly", false);
                        }
                    }
                }
            }
        } finally {
            FileGuard fg = source.fileGuard;
            fg.getClass();
            FileGuard.unlockFile(file);
        }

        // Reached only after unlocking, and only if the direct download left no fresh file.
        if (!hasValidCache) {
            hasValidCache = source.loadHourly(false, request);
        }
        if (!hasValidCache) {
            hasValidCache = source.loadHourly(true, request);
        }
        if (!hasValidCache) {
            WeatherApiState.logProxyUpdate("wBit.Hourly", false);
        }

        // Returned on every path that gets here, fresh or not.
        return source.loadCachedHourly(request);
    }
}
