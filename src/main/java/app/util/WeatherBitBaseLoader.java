/*
 * Base for WeatherBit providers that keep a city's daily and hourly forecasts as JSON files in its
 * WeatherBit cache directory. loadDaily and loadHourly share one pattern: lock the target file,
 * return true at once if it is still fresh (7 hours for daily, 3 for hourly), otherwise download,
 * validate the parsed data, and rotate the download in, keeping the previous copy as .old. Whether
 * the request has an accuKey picks the WeatherApiClient endpoint, and force is passed straight to
 * it.
 */
package app.util;

import android.text.TextUtils;

import app.storage.Downloader;
import app.storage.FileGuard;
import app.storage.JsonFileReader;
import app.weather.CityData;
import app.weather.http.WeatherApiClient;
import app.weather2.WeatherApiState;
import com.google.gson.reflect.TypeToken;
import fenvaro.lib.weather.weather_data_api.bean.weather_bit._JsonDaily;
import fenvaro.lib.weather.weather_data_api.bean.weather_bit._JsonHourly;
import i18n.language.LegacyLanguageResolver;

import java.io.File;

public abstract class WeatherBitBaseLoader<T> extends AccuCityKeyProvider<T> {

    /**
     * Supplies the language string sent with every WeatherBit request in this class.
     */
    public final LegacyLanguageResolver retryPolicy = new LegacyLanguageResolver();

    // 日预报缓存 7 小时内有效
    public final boolean isDailyFresh(long lastModified) {
        long now = System.currentTimeMillis();
        // now must be strictly after lastModified and less than 7 hours later; a file written 6
        // hours ago is fresh, one with a future timestamp is not.
        return now > lastModified && now < lastModified + 25200000L;
    }

    // 小时预报缓存 3 小时内有效
    public final boolean isHourlyFresh(long lastModified) {
        long now = System.currentTimeMillis();
        // Strict bound: a file written 2.5 hours ago is fresh, one written exactly 3 hours ago is
        // not.
        return now > lastModified && now < lastModified + 10800000L;
    }

    // 缓存日预报数据
    public final boolean loadDaily(boolean force, CityData request) {
        // Returns true when a fresh daily file already exists or a new one was validated and
        // rotated in; false when saving fails or, before initialization, validation or rotation
        // fails.
        File oldDaily, newDaily;
        File dailyFile = new File(AppUtils.buildCachePath(request.cityKey, "WeatherBit", new StringBuilder(), "/daily16.json"));

        fileGuard.getClass();
        FileGuard.lockFile(dailyFile);
        try {
            // Returning inside try still runs the finally, so this early exit unlocks the file.
            if (dailyFile.exists() && isDailyFresh(dailyFile.lastModified())) {
                return true;
            }

            oldDaily = new File(WeatherDataUtils.cityCacheDir(request.cityKey, "WeatherBit") + "/daily16.old.json");
            newDaily = new File(WeatherDataUtils.cityCacheDir(request.cityKey, "WeatherBit") + "/daily16.new.json");

            // Taken before the request, so the logged wait covers opening the stream and saving
            // it.
            long t0 = System.currentTimeMillis();
            WeatherApiClient.ClosingInputStream stream;
            // TextUtils.isEmpty treats null and "" alike; either way the Nc endpoint is called
            // without the key.
            if (TextUtils.isEmpty(request.accuKey)) {
                stream = WeatherApiClient.weatherbitDailyNc(force, request.latitude, request.longitude, retryPolicy.resolveLanguage());
            } else {
                stream = WeatherApiClient.weatherbitDaily(force, request.accuKey, request.latitude, request.longitude, retryPolicy.resolveLanguage());
            }

            downloader.getClass();
            if (Downloader.saveStream(stream, newDaily)) {
                // Logged only when the save succeeded.
                WeatherApiState.logWaitTime("wBit.Daily", t0);

                JsonFileReader<_JsonDaily> reader = new JsonFileReader<>(new DailyResponseType());
                _JsonDaily daily = reader.readFile(newDaily);

                // Besides requiring a non-empty list, a single null element rejects the whole
                // response.
                boolean isOk = daily != null
                        && daily.data != null
                        && !daily.data.isEmpty()
                        && !daily.data.contains(null);

                if (isOk) {
                    // Deletes the last .old copy, moves the current file to .old, then moves the
                    // download in; missing files count as success, so a first download needs only
                    // the last rename.
                    boolean ok1 = !oldDaily.exists() || oldDaily.delete();
                    boolean ok2 = !dailyFile.exists() || dailyFile.renameTo(oldDaily);
                    boolean ok3 = newDaily.renameTo(dailyFile);
                    if (ok1 && ok2 && ok3) {
                        WeatherApiState.logProxyUpdate("wBit.Daily", true);
                        return true;
                    }
                }

                // Reached when validation or any rotation step failed: throws once
                // WeatherApiState.initialized is set, otherwise falls through to return false.
                if (WeatherApiState.initialized) {
                    throw new IllegalStateException("数据校验出现问题：" + request.name + ", " + dailyFile.getAbsolutePath());
                }
            }
        } finally {
            fileGuard.getClass();
            FileGuard.unlockFile(dailyFile);
        }
        // Also reached when saveStream returns false.
        return false;
    }

    // 缓存小时预报数据
    public final boolean loadHourly(boolean force, CityData request) {
        // Mirrors loadDaily for hourly120.json, with the 3-hour window and the hourly endpoints.
        File oldHourly, newHourly;
        File hourlyFile = new File(AppUtils.buildCachePath(request.cityKey, "WeatherBit", new StringBuilder(), "/hourly120.json"));

        fileGuard.getClass();
        FileGuard.lockFile(hourlyFile);
        try {
            if (hourlyFile.exists() && isHourlyFresh(hourlyFile.lastModified())) {
                return true;
            }

            oldHourly = new File(WeatherDataUtils.cityCacheDir(request.cityKey, "WeatherBit") + "/hourly120.old.json");
            newHourly = new File(WeatherDataUtils.cityCacheDir(request.cityKey, "WeatherBit") + "/hourly120.new.json");

            long t0 = System.currentTimeMillis();
            WeatherApiClient.ClosingInputStream stream;
            if (TextUtils.isEmpty(request.accuKey)) {
                stream = WeatherApiClient.weatherbitHourlyNc(force, request.latitude, request.longitude, retryPolicy.resolveLanguage());
            } else {
                stream = WeatherApiClient.weatherbitHourly(force, request.accuKey, request.latitude, request.longitude, retryPolicy.resolveLanguage());
            }

            downloader.getClass();
            if (Downloader.saveStream(stream, newHourly)) {
                WeatherApiState.logWaitTime("wBit.Hourly", t0);

                JsonFileReader<_JsonHourly> reader = new JsonFileReader<>(new HourlyResponseType());
                _JsonHourly hourly = reader.readFile(newHourly);

                // As for daily data, an empty list or any null element rejects the response.
                boolean isOk = hourly != null
                        && hourly.data != null
                        && !hourly.data.isEmpty()
                        && !hourly.data.contains(null);

                if (isOk) {
                    boolean ok1 = !oldHourly.exists() || oldHourly.delete();
                    boolean ok2 = !hourlyFile.exists() || hourlyFile.renameTo(oldHourly);
                    boolean ok3 = newHourly.renameTo(hourlyFile);
                    if (ok1 && ok2 && ok3) {
                        WeatherApiState.logProxyUpdate("wBit.Hourly", true);
                        return true;
                    }
                }

                // Throws only after initialization; otherwise the method returns false below.
                if (WeatherApiState.initialized) {
                    throw new IllegalStateException("数据校验出现问题：" + request.name + ", " + hourlyFile.getAbsolutePath());
                }
            }
        } finally {
            fileGuard.getClass();
            FileGuard.unlockFile(hourlyFile);
        }
        return false;
    }

    /**
     * Gson type tokens for parsing the WeatherBit daily and hourly responses above.
     */
    static class DailyResponseType extends TypeToken<_JsonDaily> {
        public DailyResponseType() {}
    }

    static class HourlyResponseType extends TypeToken<_JsonHourly> {
        public HourlyResponseType() {}
    }
}
