/*
 * Keeps three OpenWeather JSON caches per city, daily (Daily16), hourly (Hourly96) and one-call,
 * and refreshes each one only when it is stale. Freshness windows are 24 hours for daily, 12 hours
 * for hourly and 2 hours for one-call. A stale file is replaced by downloading into a .new file,
 * checking that its lists are non-empty, and rotating the current file to .old before moving .new
 * into place. Each load method holds the current file's lock for the whole check-download-rotate
 * sequence. It returns true only for a fresh file or a fully rotated good download.
 */
package app.util;

import android.text.TextUtils;

import app.weather.CityData;
import app.weather.http.WeatherApiClient;
import app.weather2.WeatherApiState;
import fenvaro.lib.weather.weather_data_api.bean.open_weather._JsonDaily;
import fenvaro.lib.weather.weather_data_api.bean.open_weather._JsonHourly;
import fenvaro.lib.weather.weather_data_api.bean.open_weather._JsonOneCall;
import i18n.language.WeatherLanguageResolver;
import app.storage.Downloader;
import app.storage.FileGuard;
import app.storage.JsonFileReader;

import java.io.File;
import java.util.List;

/**
 * Base class for the OpenWeather loaders. Subclasses call these load methods and read the files
 * back themselves.
 */
public abstract class WeatherDataCache<T> extends AccuCityKeyProvider<T> {
    /**
     * Supplies the language that every request below passes to the weather API.
     */
    public final WeatherLanguageResolver client = new WeatherLanguageResolver();

    // True when the given time lies within the last two hours
    public static boolean isRecent(long time) {
        long currentTimeMillis = System.currentTimeMillis();
        // Strict bounds, so a time equal to now or in the future is not recent. Example: a file
        // written at 10:00 stays recent until just before 12:00.
        return currentTimeMillis > time && currentTimeMillis < time + 7200000L;
    }

    /**
     * The backup flag is only forwarded to WeatherApiClient and chooses between its request
     * variants.
     */
    public final boolean loadDaily(boolean backup, CityData cityData) {
        String buildCachePath = AppUtils.buildCachePath(cityData.cityKey, "OpenWeather", new StringBuilder(), "/Daily16.json");
        File file = new File(buildCachePath);
        fileGuard.getClass();
        FileGuard.lockFile(file);
        try {
            if (file.exists()) {
                long lastModified = file.lastModified();
                long now = System.currentTimeMillis();
                // 86,400,000 ms is 24 hours, so a daily file younger than a day skips the
                // download.
                if (now > lastModified && now < lastModified + 86400000L) {
                    return true;
                }
            }
            File file2 = new File(WeatherDataUtils.cityCacheDir(cityData.cityKey, "OpenWeather") + "/Daily16.old.json");
            File file3 = new File(WeatherDataUtils.cityCacheDir(cityData.cityKey, "OpenWeather") + "/Daily16.new.json");
            // Taken before the request is opened so that logWaitTime measures the whole download.
            long currentTimeMillis = System.currentTimeMillis();
            String str = cityData.accuKey;
            // An empty or null accuKey selects the coordinate-only ("Nc") request; otherwise the
            // key is sent along with the coordinates.
            WeatherApiClient.ClosingInputStream openWeatherDailyNc = TextUtils.isEmpty(str) ? WeatherApiClient.openWeatherDailyNc(backup, cityData.latitude, cityData.longitude, this.client.resolveLanguage()) : WeatherApiClient.openWeatherDaily(backup, str, cityData.latitude, cityData.longitude, this.client.resolveLanguage());
            downloader.getClass();
            if (Downloader.saveStream(openWeatherDailyNc, file3)) {
                WeatherApiState.logWaitTime("Open.Daily", currentTimeMillis);
                _JsonDaily _jsondaily = (_JsonDaily) new JsonFileReader(new OpenWeatherDailyType()).readFile(file3);
                if (_jsondaily != null) {
                    List<_JsonDaily._daily> list = _jsondaily.list;
                    // A download that parses but has an empty list is treated the same as a bad
                    // download.
                    if (list != null && !list.isEmpty()) {
                        // Rotation order: delete the old backup, move the current file to .old,
                        // then move .new into place. A step that has nothing to do counts as
                        // success.
                        boolean oldDeleted = !file2.exists() || file2.delete();
                        boolean currentMoved = !file.exists() || file.renameTo(file2);
                        boolean renameTo = file3.renameTo(file);
                        // If any rename fails after a good parse, control falls through to the
                        // check-failure branch below, so it throws once initialized and otherwise
                        // returns false.
                        if (oldDeleted && currentMoved && renameTo) {
                            WeatherApiState.logProxyUpdate("Open.Daily", true);
                            return true;
                        }
                    }
                }
                if (WeatherApiState.initialized) {
                    throw new IllegalStateException("数据校验出现问题：" + cityData.name + ", " + file.getAbsolutePath());
                }
            }
        } finally {
            fileGuard.getClass();
            FileGuard.unlockFile(file);
        }
        // Reached when the stream could not be saved, or when the check or rotation failed before
        // initialization.
        return false;
    }

    public final boolean loadHourly(boolean backup, CityData cityData) {
        String buildCachePath = AppUtils.buildCachePath(cityData.cityKey, "OpenWeather", new StringBuilder(), "/Hourly96.json");
        File file = new File(buildCachePath);
        fileGuard.getClass();
        FileGuard.lockFile(file);
        try {
            if (file.exists()) {
                long lastModified = file.lastModified();
                long now = System.currentTimeMillis();
                // 43,200,000 ms is 12 hours, half the daily window.
                if (now > lastModified && now < lastModified + 43200000L) {
                    return true;
                }
            }
            File file2 = new File(WeatherDataUtils.cityCacheDir(cityData.cityKey, "OpenWeather") + "/Hourly96.old.json");
            File file3 = new File(WeatherDataUtils.cityCacheDir(cityData.cityKey, "OpenWeather") + "/Hourly96.new.json");
            long currentTimeMillis = System.currentTimeMillis();
            String str = cityData.accuKey;
            WeatherApiClient.ClosingInputStream openWeatherHourlyNc = TextUtils.isEmpty(str) ? WeatherApiClient.openWeatherHourlyNc(backup, cityData.latitude, cityData.longitude, this.client.resolveLanguage()) : WeatherApiClient.openWeatherHourly(backup, str, cityData.latitude, cityData.longitude, this.client.resolveLanguage());
            downloader.getClass();
            if (Downloader.saveStream(openWeatherHourlyNc, file3)) {
                WeatherApiState.logWaitTime("Open.Hourly", currentTimeMillis);
                _JsonHourly _jsonhourly = (_JsonHourly) new JsonFileReader(new OpenWeatherHourlyType()).readFile(file3);
                if (_jsonhourly != null) {
                    List<_JsonHourly._hourly> list = _jsonhourly.list;
                    if (list != null && !list.isEmpty()) {
                        boolean oldDeleted = !file2.exists() || file2.delete();
                        boolean currentMoved = !file.exists() || file.renameTo(file2);
                        boolean renameTo = file3.renameTo(file);
                        if (oldDeleted && currentMoved && renameTo) {
                            WeatherApiState.logProxyUpdate("Open.Hourly", true);
                            return true;
                        }
                    }
                }
                if (WeatherApiState.initialized) {
                    throw new IllegalStateException("数据校验出现问题：" + cityData.name + ", " + file.getAbsolutePath());
                }
            }
        } finally {
            fileGuard.getClass();
            FileGuard.unlockFile(file);
        }
        return false;
    }

    public final boolean loadOneCall(boolean backup, CityData cityData) {
        String buildCachePath = AppUtils.buildCachePath(cityData.cityKey, "OpenWeather", new StringBuilder(), "/one_call.json");
        File file = new File(buildCachePath);
        fileGuard.getClass();
        FileGuard.lockFile(file);
        try {
            // Uses isRecent, so a one-call file counts as fresh for two hours.
            if (file.exists() && isRecent(file.lastModified())) {
                return true;
            }
            File file2 = new File(WeatherDataUtils.cityCacheDir(cityData.cityKey, "OpenWeather") + "/one_call.old.json");
            File file3 = new File(WeatherDataUtils.cityCacheDir(cityData.cityKey, "OpenWeather") + "/one_call.new.json");
            long currentTimeMillis = System.currentTimeMillis();
            String str = cityData.accuKey;
            WeatherApiClient.ClosingInputStream openWeatherAioNc = TextUtils.isEmpty(str) ? WeatherApiClient.openWeatherAioNc(backup, cityData.latitude, cityData.longitude, this.client.resolveLanguage()) : WeatherApiClient.openWeatherAio(backup, str, cityData.latitude, cityData.longitude, this.client.resolveLanguage());
            downloader.getClass();
            if (Downloader.saveStream(openWeatherAioNc, file3)) {
                WeatherApiState.logWaitTime("Open.OneCall", currentTimeMillis);
                _JsonOneCall _jsononecall = (_JsonOneCall) new JsonFileReader(new OneCallTypeToken()).readFile(file3);
                if (_jsononecall != null) {
                    List<_JsonOneCall._hourly> list2 = _jsononecall.hourly;
                    // The one-call file must have both a non-empty hourly list and a non-empty
                    // daily list to replace the current file.
                    if (list2 != null && !list2.isEmpty()) {
                        List<_JsonOneCall._daily> list3 = _jsononecall.daily;
                        if (list3 != null && !list3.isEmpty()) {
                            boolean oldDeleted = !file2.exists() || file2.delete();
                            boolean currentMoved = !file.exists() || file.renameTo(file2);
                            boolean renameTo = file3.renameTo(file);
                            if (oldDeleted && currentMoved && renameTo) {
                                WeatherApiState.logProxyUpdate("Open.OneCall", true);
                                return true;
                            }
                        }
                    }
                }
                if (WeatherApiState.initialized) {
                    throw new IllegalStateException("数据校验出现问题：" + cityData.name + ", " + file.getAbsolutePath());
                }
            }
        } finally {
            fileGuard.getClass();
            FileGuard.unlockFile(file);
        }
        return false;
    }
}
