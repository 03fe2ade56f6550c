/*
 * Loads WeatherBit hourly and daily forecasts for a city and returns them together as a
 * ForecastPair. Each entry point submits an hourly task to WeatherApiState.fetchLock, works on the
 * daily data while that runs, then waits for the hourly list. load also refreshes the cached
 * daily16.json file, rotating copies through .new and .old files under FileGuard's lock, and falls
 * back to loadDaily and then a ForecastLoaderChain when the result fails isResultValid. The
 * loadCached methods read the current file and fall back to the .old copy that rotation leaves
 * behind.
 */
package app.util;

import app.weather2.WeatherApiState;
import app.weather.ForecastPair;
import app.weather.convert.WeatherBitMapper;
import fenvaro.lib.weather.weather_data_api.Api;
import fenvaro.lib.weather.weather_data_api.bean.weather_bit._JsonDaily;
import fenvaro.lib.weather.weather_data_api.bean.weather_bit._JsonHourly;
import app.storage.Downloader;
import app.storage.FileGuard;
import app.storage.JsonFileReader;
import app.weather.CityData;
import app.weather.DailyForecast;
import app.weather.HourlyForecast;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class WeatherBitProvider extends WeatherBitBaseLoader {
    /**
     * When true, load replaces an invalid result with ForecastLoaderChain's result, if that
     * returns one.
     */
    public boolean fallbackEnabled = true;

    @Override
    public final boolean isValid(CityData cityData, Object obj) {
        return isResultValid(cityData, (ForecastPair) obj);
    }

    @Override
    public final Object fetch(CityData cityData) {
        // fetch refreshes no daily data: it pairs the cached daily list with whatever the hourly
        // task returns.
        Future future = WeatherApiState.fetchLock.submit(new WeatherBitHourlyCallTask(this, cityData));
        ArrayList<DailyForecast> loadCachedDaily = loadCachedDaily(cityData);
        ArrayList hourly = null;
        try {
            // An interrupt leaves hourly null, which makes the pair fail isResultValid; a task
            // failure is rethrown with its cause.
            hourly = (ArrayList) future.get();
        } catch (InterruptedException unused) {
        } catch (ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        }
        return new ForecastPair(hourly, loadCachedDaily);
    }

    @Override
    public final Object load(CityData cityData) {
        Future future = WeatherApiState.fetchLock.submit(new WeatherBitHourlyTask(this, cityData));
        File file = new File(WeatherDataUtils.cityCacheDir(cityData.cityKey, "WeatherBit") + "/daily16.json");
        fileGuard.getClass();
        // The lock is taken on daily16.json only; the .new and .old files are handled while it is
        // held.
        FileGuard.lockFile(file);
        ArrayList hourly = null;
        boolean updated = false;
        try {
            // A cached file that isDailyFresh accepts by its modification time counts as updated
            // and skips the download.
            if (file.exists() && isDailyFresh(file.lastModified())) {
                updated = true;
            } else {
                File file2 = new File(WeatherDataUtils.cityCacheDir(cityData.cityKey, "WeatherBit") + "/daily16.old.json");
                File file3 = new File(WeatherDataUtils.cityCacheDir(cityData.cityKey, "WeatherBit") + "/daily16.new.json");
                InputStream weatherBitDaily = Api.getWeatherBitDaily(cityData.latitude, cityData.longitude, this.retryPolicy.resolveLanguage());
                downloader.getClass();
                // The download lands in daily16.new.json first, so a failed save leaves the
                // current file untouched.
                if (Downloader.saveStream(weatherBitDaily, file3)) {
                    _JsonDaily dailyJson = (_JsonDaily) new JsonFileReader(new WeatherBitDailyType()).readFile(file3);
                    if (dailyJson != null) {
                        List<_JsonDaily._OData> list = dailyJson.data;
                        // Only a non-empty list with no null entries is accepted for rotation.
                        if (!(list == null || list.isEmpty() || dailyJson.data.contains((Object) null))) {
                            // Rotate current -> old and new -> current; every step runs even if an earlier one fails
                            boolean oldDeleted = !file2.exists() || file2.delete();
                            boolean currentMoved = !file.exists() || file.renameTo(file2);
                            boolean newMoved = file3.renameTo(file);
                            // Example: current A, old Z and new B end as current B and old A; any
                            // failed step leaves updated false.
                            if (oldDeleted && currentMoved && newMoved) {
                                WeatherApiState.logUpdateResult("wBit.Daily", true);
                                updated = true;
                            }
                        }
                    }
                    // A downloaded file that was rejected or not rotated throws when
                    // WeatherApiState.initialized is set, and is only logged otherwise.
                    if (!updated) {
                        if (!WeatherApiState.initialized) {
                            WeatherApiState.logUpdateResult("wBit.Daily", false);
                        } else {
                            throw new IllegalStateException("数据校验出现问题：" + cityData.name + ", " + file.getAbsolutePath());
                        }
                    }
                }
            }
        } finally {
            fileGuard.getClass();
            FileGuard.unlockFile(file);
        }
        // If the direct refresh did not succeed, loadDaily is tried with false and then with true
        // before the failure is logged.
        if (!updated) {
            updated = loadDaily(false, cityData);
        }
        if (!updated) {
            updated = loadDaily(true, cityData);
        }
        if (!updated) {
            WeatherApiState.logProxyUpdate("wBit.Daily", false);
        }
        // The cache is read after the refresh, so a file rotated in just now is the one parsed.
        ArrayList<DailyForecast> loadCachedDaily = loadCachedDaily(cityData);
        try {
            hourly = (ArrayList) future.get();
        } catch (InterruptedException ignore) {
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            throw new IllegalStateException(cause);
        }
        ForecastPair forecastPair = new ForecastPair(hourly, loadCachedDaily);
        // A fallback result replaces the pair whenever it is non-null; it is not itself checked
        // with isResultValid.
        if (this.fallbackEnabled && !isResultValid(cityData, forecastPair)) {
            ForecastPair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>> fallback = new ForecastLoaderChain(3).load(cityData);
            if (fallback != null) {
                forecastPair = fallback;
            }
        }
        return forecastPair;
    }

    /**
     * Valid means both lists are non-empty and the last hourly and last daily entries have
     * recordIds that isHourlyFresh and isDailyFresh accept.
     */
    public final boolean isResultValid(CityData cityData, ForecastPair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>> forecastPair) {
        if (forecastPair == null) {
            return false;
        }
        if (forecastPair.first == null || forecastPair.second == null || ((ArrayList) forecastPair.first).isEmpty() || forecastPair.second.isEmpty()) {
            return false;
        }
        ArrayList<HourlyForecast> arrayList = forecastPair.first;
        HourlyForecast hourlyForecast = arrayList.get(arrayList.size() - 1);
        ArrayList<DailyForecast> arrayList2 = forecastPair.second;
        DailyForecast dailyForecast = arrayList2.get(arrayList2.size() - 1);
        long lastHourly = hourlyForecast.recordId;
        TimeZone timeZone = cityData.timeZone;
        if (isHourlyFresh(lastHourly) && isDailyFresh(dailyForecast.recordId)) {
            return true;
        }
        return false;
    }

    /**
     * Parses daily16.json with its modification time as the data time; when that gives null or an
     * empty list, parses daily16.old.json with its own modification time.
     */
    public final ArrayList<DailyForecast> loadCachedDaily(CityData cityData) {
        File file = new File(WeatherDataUtils.cityCacheDir(cityData.cityKey, "WeatherBit") + "/daily16.json");
        File file2 = new File(WeatherDataUtils.cityCacheDir(cityData.cityKey, "WeatherBit") + "/daily16.old.json");
        fileGuard.getClass();
        // Locks the same file load locks, so this read is guarded by the lock held during
        // rotation.
        FileGuard.lockFile(file);
        try {
            JsonFileReader jsonFileReader = new JsonFileReader(new DailyTypeToken());
            ArrayList<DailyForecast> parseDaily = WeatherBitMapper.parseDaily((_JsonDaily) jsonFileReader.readFile(file), cityData.cityId, file.lastModified(), cityData.timeZone, this.retryPolicy.resolveLanguage());
            if (parseDaily == null || parseDaily.isEmpty()) {
                return WeatherBitMapper.parseDaily((_JsonDaily) jsonFileReader.readFile(file2), cityData.cityId, file2.lastModified(), cityData.timeZone, this.retryPolicy.resolveLanguage());
            }
            return parseDaily;
        } finally {
            fileGuard.getClass();
            FileGuard.unlockFile(file);
        }
    }

    /**
     * Same pattern as loadCachedDaily, for hourly120.json with hourly120.old.json as the fallback,
     * under hourly120.json's lock.
     */
    public final ArrayList<HourlyForecast> loadCachedHourly(CityData cityData) {
        File file = new File(WeatherDataUtils.cityCacheDir(cityData.cityKey, "WeatherBit") + "/hourly120.json");
        File file2 = new File(WeatherDataUtils.cityCacheDir(cityData.cityKey, "WeatherBit") + "/hourly120.old.json");
        fileGuard.getClass();
        FileGuard.lockFile(file);
        try {
            JsonFileReader jsonFileReader = new JsonFileReader(new HourlyTypeToken());
            ArrayList<HourlyForecast> parseHourly = WeatherBitMapper.parseHourly((_JsonHourly) jsonFileReader.readFile(file), cityData.cityId, file.lastModified(), cityData.timeZone, this.retryPolicy.resolveLanguage());
            if (parseHourly == null || parseHourly.isEmpty()) {
                return WeatherBitMapper.parseHourly((_JsonHourly) jsonFileReader.readFile(file2), cityData.cityId, file2.lastModified(), cityData.timeZone, this.retryPolicy.resolveLanguage());
            }
            return parseHourly;
        } finally {
            fileGuard.getClass();
            FileGuard.unlockFile(file);
        }
    }
}
