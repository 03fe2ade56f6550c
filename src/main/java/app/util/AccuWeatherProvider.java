/*
 * Downloads and caches AccuWeather hourly (hourly72) and daily (daily10) forecasts per city and
 * returns them together as a ForecastPair of hourly and daily lists. load submits an hourly task
 * to WeatherApiState.fetchLock, handles the daily download on the calling thread, reads the daily
 * cache, then waits for the task's result. fetch does the same without the daily download or the
 * validity check. Each download writes a .new.json file, validates it, and rotates current to
 * .old.json and new to current. Each cache reader falls back to the .old.json copy when the
 * current one maps to nothing.
 */
package app.util;

import android.text.TextUtils;

import app.storage.Downloader;
import app.storage.JsonFileReader;
import app.weather.ForecastPair;
import app.weather.CityData;
import app.weather.DailyForecast;
import app.weather.HourlyForecast;
import app.weather.convert.AccuWeatherMapper;
import app.weather.http.WeatherApiClient;
import app.weather2.WeatherApiState;
import fenvaro.lib.weather.weather_data_api.bean.accu_weather._Json10DayWeatherBean;
import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonHourWeatherBean;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class AccuWeatherProvider extends BaseWeatherLoader<ForecastPair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>>> {

    /**
     * When true, load swaps a pair that fails isValid for the ForecastLoaderChain result; when
     * false, the failing pair is returned as is.
     */
    public boolean fallbackEnabled = true;

    public final boolean isValid(CityData cityData, ForecastPair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>> forecastPair) {
        if (forecastPair != null && forecastPair.first != null && forecastPair.second != null && !forecastPair.first.isEmpty() && !forecastPair.second.isEmpty()) {
            // Valid only when both lists are non-empty, the last hourly item's recordId is under 2
            // hours (7200000 ms) old and the last daily item's recordId is under 6 hours (21600000
            // ms) old; e.g. hourly 1 hour old with daily 7 hours old is invalid.
            HourlyForecast hourly = forecastPair.first.get(forecastPair.first.size() - 1);
            DailyForecast daily = forecastPair.second.get(forecastPair.second.size() - 1);
            long currentTime = System.currentTimeMillis();
            if (currentTime > hourly.recordId && currentTime < hourly.recordId + 7200000L) {
                long currentTime1 = System.currentTimeMillis();
                if (currentTime1 > daily.recordId && currentTime1 < daily.recordId + 21600000L) {
                    return true;
                }
            }
        }

        return false;
    }

    public final ForecastPair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>> load(CityData cityData) {
        // The hourly task is submitted first so it can run on the executor while this thread deals
        // with the daily file.
        Future future = WeatherApiState.fetchLock.submit(new HourlyLoadTask(this, cityData));
        // Daily downloads are tried only when needsRefresh returns false, first with js false and
        // then true; the failure is logged only when both return false.
        if (!this.needsRefresh(cityData) && !this.downloadDaily(false, cityData) && !this.downloadDaily(true, cityData)) {
            WeatherApiState.logProxyUpdate("Accu.Daily", false);
        }
        // The daily cache is read even after failed downloads, so an older copy can still be
        // returned.
        ArrayList<DailyForecast> daily = this.readDailyCache(cityData);
        ArrayList hourly = null;

        // If the wait is interrupted, hourly stays null and the pair fails isValid; a failure
        // inside the task is rethrown as IllegalStateException carrying the task's cause.
        try {
            hourly = (ArrayList)future.get();
        } catch (InterruptedException e) {
            ;
        } catch (ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        }

        ForecastPair result = new ForecastPair(hourly, daily);
        if (this.fallbackEnabled && !this.isValid(cityData, result)) {
            // The chain's result replaces the current pair only when it is not null.
            ForecastPair fallback = (new ForecastLoaderChain(0)).load(cityData);
            if (fallback != null) {
                result = fallback;
            }
        }

        return result;
    }

    public final ForecastPair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>> fetch(CityData cityData) {
        // The daily download and the isValid check that load performs are skipped here; the daily
        // list comes from readDailyCache while ForecastCallable runs on the executor.
        Future future = WeatherApiState.fetchLock.submit(new ForecastCallable(this, cityData));
        ArrayList<DailyForecast> daily = this.readDailyCache(cityData);
        ArrayList forecasts = null;

        // Same handling as load: interruption leaves the first list null, and a task failure
        // becomes IllegalStateException.
        try {
            forecasts = (ArrayList)future.get();
        } catch (InterruptedException e) {
            ;
        } catch (ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        }

        return new ForecastPair(forecasts, daily);
    }

    public final boolean downloadHourly(boolean js, CityData cityData) {
        StringBuilder builder = new StringBuilder();
        String path = AppUtils.buildCachePath(cityData.cityKey, "AccuWeather", builder, "/hourly72.json");
        File file = new File(path);
        this.fileGuard.lockFile(file);

        try {
            if (file.exists()) {
                long lastModified = file.lastModified();
                long currentTime = System.currentTimeMillis();
                // The current file is kept without a request while it is younger than 2 hours
                // (7200000 ms); e.g. written at 09:00, it is fetched again from 11:00 on.
                if (currentTime > lastModified && currentTime < lastModified + 7200000L) {
                    return true;
                }
            }

            String oldPath = WeatherDataUtils.cityCacheDir(cityData.cityKey, "AccuWeather") + "/hourly72.old.json";
            File file1 = new File(oldPath);
            String newPath = WeatherDataUtils.cityCacheDir(cityData.cityKey, "AccuWeather") + "/hourly72.new.json";
            File file2 = new File(newPath);
            long startTime = System.currentTimeMillis();
            WeatherApiClient.ClosingInputStream stream = WeatherApiClient.accuWeatherHourly(cityData.accuKey, this.keyFactory.resolveLanguage(), js);
            // A failed save returns false without validation, rotation or throwing.
            if (Downloader.saveStream(stream, file2)) {
                WeatherApiState.logWaitTime("Accu.Hourly", startTime);
                JsonFileReader parser = new JsonFileReader(new HourlyValidateToken());
                ArrayList jsonBeans = (ArrayList)parser.readFile(file2);
                // Accepted only as a non-empty list with no null items whose first item has a
                // non-empty DateTime.
                if (jsonBeans != null && !jsonBeans.isEmpty() && !jsonBeans.contains((Object)null) && !TextUtils.isEmpty(((_JsonHourWeatherBean)jsonBeans.get(0)).DateTime)) {
                    // Rotate: current -> old, new -> current
                    boolean res1 = !file1.exists() || file1.delete();
                    boolean res2 = !file.exists() || file.renameTo(file1);
                    boolean res3 = file2.renameTo(file);
                    // All three rotation steps must succeed; a missing old or current file counts
                    // as done.
                    if (res1 && res2 && res3) {
                        WeatherApiState.logProxyUpdate("Accu.Hourly", true);
                        return true;
                    }
                }

                // A download that fails validation or rotation throws once WeatherApiState is
                // initialized and otherwise returns false.
                if (WeatherApiState.initialized) {
                    String message = "数据校验出现问题：" + cityData.name + ", "
                        + file.getAbsolutePath();
                    throw new IllegalStateException(message);
                }
            }
        } finally {
            // Released on every exit path, including the early true return.
            this.fileGuard.unlockFile(file);
        }

        return false;
    }

    public final boolean downloadDaily(boolean js, CityData cityData)
    {
        StringBuilder builder = new StringBuilder();
        final String path = AppUtils.buildCachePath(cityData.cityKey, "AccuWeather", builder, "/daily10.json");
        final File file = new File(path);
        this.fileGuard.lockFile(file);
        try {
            if (file.exists()) {
                final long lastModified = file.lastModified();
                final long currentTimeMillis = System.currentTimeMillis();
                // The daily file is kept without a request while it is younger than 6 hours
                // (21600000 ms), the same window isValid applies to daily items.
                if (currentTimeMillis > lastModified && currentTimeMillis < lastModified + 21600000L) {
                    return true;
                }
            }
            final File oldFile = new File(WeatherDataUtils.cityCacheDir(cityData.cityKey, "AccuWeather") + "/daily10.old.json");
            final File newFile = new File(WeatherDataUtils.cityCacheDir(cityData.cityKey, "AccuWeather") + "/daily10.new.json");
            final long startTime = System.currentTimeMillis();
            final WeatherApiClient.ClosingInputStream openStream = WeatherApiClient.accuWeatherDaily(cityData.accuKey, this.keyFactory.resolveLanguage(), js);
            if (Downloader.saveStream(openStream, newFile)) {
                WeatherApiState.logWaitTime("Accu.Daily", startTime);
                final _Json10DayWeatherBean bean = (_Json10DayWeatherBean)new JsonFileReader(new DailyValidateToken()).readFile(newFile);
                // Accepted only when DailyForecasts is non-empty, has no null entries, and its
                // first entry has a non-empty Date.
                if (bean != null && bean.DailyForecasts != null && !bean.DailyForecasts.isEmpty() && !bean.DailyForecasts.contains(null) && !TextUtils.isEmpty(bean.DailyForecasts.get(0).Date)) {
                    // The two int flags hold 1 for done and 0 for failed, and play the same part
                    // as the boolean flags in the other download methods.
                    int oldDeleted;
                    int currentMoved;
                    boolean renameTo;
                    // Rotate: current -> old, new -> current
                    if (oldFile.exists() && !oldFile.delete()) {
                        oldDeleted = 0;
                    }
                    else {
                        oldDeleted = 1;
                    }
                    if (file.exists() && !file.renameTo(oldFile)) {
                        currentMoved = 0;
                    }
                    else {
                        currentMoved = 1;
                    }
                    renameTo = newFile.renameTo(file);
                    if (oldDeleted != 0 && currentMoved != 0 && renameTo) {
                        WeatherApiState.logProxyUpdate("Accu.Daily", true);
                        return true;
                    }
                }
                // As in downloadHourly, this throws when initialized and otherwise falls through
                // to return false.
                if (WeatherApiState.initialized) {
                    throw new IllegalStateException("数据校验出现问题：" + cityData.name + ", " + file.getAbsolutePath());
                }
            }
            return false;
        }
        finally {
            this.fileGuard.unlockFile(file);
        }
    }

    public final ArrayList<DailyForecast> readDailyCache(CityData cityData) {
        StringBuilder builder = new StringBuilder();
        String path = AppUtils.buildCachePath(cityData.cityKey, "AccuWeather", builder, "/daily10.json");
        File file = new File(path);
        // Cleared so the old file's path is built fresh instead of being appended to the current
        // path.
        builder.setLength(0);
        path = AppUtils.buildCachePath(cityData.cityKey, "AccuWeather", builder, "/daily10.old.json");
        File oldFile = new File(path);
        this.fileGuard.lockFile(file);

        ArrayList forecasts;
        try {
            JsonFileReader reader = new JsonFileReader(new DailyForecastToken());
            _Json10DayWeatherBean json10DayWeatherBean;
            json10DayWeatherBean = (_Json10DayWeatherBean)reader.readFile(file);
            // Each copy is mapped with its own file's modification time; the old file is read only
            // when the current one maps to null or empty.
            forecasts = AccuWeatherMapper.toDailyForecasts(json10DayWeatherBean, cityData.cityId, file.lastModified());
            if (forecasts == null || forecasts.isEmpty()) {
                _Json10DayWeatherBean json10DayWeatherBean1;
                json10DayWeatherBean1 = (_Json10DayWeatherBean)reader.readFile(oldFile);
                forecasts = AccuWeatherMapper.toDailyForecasts(json10DayWeatherBean1, cityData.cityId, oldFile.lastModified());
            }

            // May return null or an empty list when neither file maps to forecasts.
            return forecasts;
        } finally {
            this.fileGuard.unlockFile(file);
        }
    }

    public final ArrayList<HourlyForecast> readHourlyCache(CityData cityData) {
        StringBuilder builder = new StringBuilder();
        String path = AppUtils.buildCachePath(cityData.cityKey, "AccuWeather", builder, "/hourly72.json");
        File file = new File(path);
        builder.setLength(0);
        path = AppUtils.buildCachePath(cityData.cityKey, "AccuWeather", builder, "/hourly72.old.json");
        File oldFile = new File(path);
        // Only the current file's path is locked, although the old file may also be read.
        this.fileGuard.lockFile(file);

        ArrayList result;
        try {
            JsonFileReader reader = new JsonFileReader(new HourlyForecastToken());
            ArrayList forecasts = (ArrayList)reader.readFile(file);
            // Unlike the daily reader, this mapper also receives the city's time zone.
            result = AccuWeatherMapper.toHourlyForecasts(forecasts, cityData.cityId, file.lastModified(), cityData.timeZone);
            if (result == null || result.isEmpty()) {
                forecasts = (ArrayList)reader.readFile(oldFile);
                result = AccuWeatherMapper.toHourlyForecasts(forecasts, cityData.cityId, oldFile.lastModified(), cityData.timeZone);
            }
        } finally {
            this.fileGuard.unlockFile(file);
        }

        // Null or empty when neither the current nor the old hourly file maps to forecasts.
        return result;
    }
}
