/*
 * Keeps a per-city copy of the AccuWeather life index list on disk and turns it into LifeIndexItem
 * lists. load tries downloadLifeIndex up to three times, then reads through fetch, so callers get
 * whatever cache exists even after a failed download. A download goes to life_index.new.json, is
 * checked, and is rotated in so the previous file survives as life_index.old.json. fetch falls
 * back to that old copy when the current one maps to nothing. Both paths hold fileGuard on the
 * current file's path while they touch the files.
 */
package app.util;

import android.text.TextUtils;

import app.storage.Downloader;
import app.storage.JsonFileReader;
import app.weather.CityData;
import app.weather.LifeIndexItem;
import app.weather.convert.AccuWeatherMapper;
import app.weather.http.WeatherApiClient;
import app.weather2.WeatherApiState;
import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonIndicesBean;

import java.io.File;
import java.util.ArrayList;

public final class AccuLifeIndexProvider
        extends BaseWeatherLoader<ArrayList<LifeIndexItem>>
{
    public final ArrayList<LifeIndexItem> load(CityData cityData)
    {
        // Downloads are attempted only when needsRefresh returns false; otherwise the cached files
        // are read as they are.
        if (!needsRefresh(cityData)) {
            // The attempts run with isRetry false, then true, then false again, and the failure is
            // logged only after all three return false.
            boolean downloadSuccess = downloadLifeIndex(false, cityData);
            if (!downloadSuccess) {
                downloadSuccess = downloadLifeIndex(true, cityData);
            }
            // One last attempt before reporting the failure
            if (!downloadSuccess && !downloadLifeIndex(false, cityData)) {
                WeatherApiState.logProxyUpdate("Accu.LifeIndex", false);
            }
        }
        return fetch(cityData);
    }

    public final boolean downloadLifeIndex(boolean isRetry, CityData cityData)
    {
        StringBuilder pathBuilder = new StringBuilder();
        final String dataFilePath = AppUtils.buildCachePath(cityData.cityKey, "AccuWeather", pathBuilder, "/life_index.json");
        final File dataFile = new File(dataFilePath);

        this.fileGuard.lockFile(dataFile);
        try
        {
            if (dataFile.exists())
            {
                // The current file is kept without a request while it is younger than 48 hours
                // (172800000 ms); e.g. a file written at 10:00 stays fresh until just before 10:00
                // two days later, and a clock reading earlier than the file's time counts as
                // stale.
                long lastModified = dataFile.lastModified();
                long currentTime = System.currentTimeMillis();
                if ((currentTime > lastModified) && (currentTime < (lastModified + 172800000L)))
                {
                    return true;
                }
            }
            final File oldFile = new File(WeatherDataUtils.cityCacheDir(cityData.cityKey, "AccuWeather") + "/life_index.old.json");
            final File newFile = new File(WeatherDataUtils.cityCacheDir(cityData.cityKey, "AccuWeather") + "/life_index.new.json");
            long startTime = System.currentTimeMillis();
            WeatherApiClient.ClosingInputStream stream = WeatherApiClient.accuWeatherLifeIndex(cityData.accuKey, this.keyFactory.resolveLanguage(), isRetry);
            // If saving the stream fails, nothing is checked or rotated and the method returns
            // false without throwing.
            if (Downloader.saveStream(stream, newFile))
            {
                WeatherApiState.logWaitTime("Accu.LifeIndex", startTime);
                JsonFileReader parser = new JsonFileReader(new LifeIndexValidateToken());
                ArrayList jsonBeans = (ArrayList)parser.readFile(newFile);
                // The download is accepted only if it parses to a non-empty list with no null
                // entries whose first item has a non-empty LocalDateTime.
                if ((jsonBeans != null) && (!jsonBeans.isEmpty()) && (!jsonBeans.contains((Object)null)) && (!TextUtils.isEmpty(((_JsonIndicesBean)jsonBeans.get(0)).LocalDateTime)))
                {
                    // Rotate: current -> old, new -> current
                    boolean deleteSuccess = (!oldFile.exists()) || (oldFile.delete());
                    boolean renameSuccess = (!dataFile.exists()) || (dataFile.renameTo(oldFile));
                    boolean newFileRenamed = newFile.renameTo(dataFile);
                    // Success needs all three steps, but a missing old or current file counts as
                    // done, so the very first download only needs the final rename.
                    if ((deleteSuccess) && (renameSuccess) && (newFileRenamed))
                    {
                        WeatherApiState.logProxyUpdate("Accu.LifeIndex", true);
                        return true;
                    }
                }
                // A download that fails the check or the rotation throws once WeatherApiState is
                // initialized; before that it falls through to return false.
                if (WeatherApiState.initialized) {
                    String message = "数据校验出现问题：" + cityData.name + ", " + dataFile.getAbsolutePath();
                    throw new IllegalStateException(message);
                }
            }
        }
        finally
        {
            // Released on every exit, including the early fresh-file return and the thrown
            // exception.
            this.fileGuard.unlockFile(dataFile);
        }
        return false;
    }

    /**
     * Valid when the answer was saved within the past 48 hours, the age at which it is downloaded
     * again; the items' own days run into the future.
     */
    public final boolean isValid(CityData cityData, ArrayList<LifeIndexItem> indices)
    {
        if ((indices != null) && (!indices.isEmpty()))
        {
            // Only the last item's savedTime is checked, with both bounds strict as in
            // downloadLifeIndex.
            LifeIndexItem lastItem = indices.get(indices.size() - 1);
            long itemTime = lastItem.savedTime;
            long currentTime = System.currentTimeMillis();
            return (currentTime > itemTime) && (currentTime < (itemTime + 172800000L));
        }
        return false;
    }

    public final ArrayList<LifeIndexItem> fetch(CityData cityData)
    {
        StringBuilder pathBuilder = new StringBuilder();
        String dataFilePath = AppUtils.buildCachePath(cityData.cityKey, "AccuWeather", pathBuilder, "/life_index.json");
        File dataFile = new File(dataFilePath);
        // The builder is cleared so the old file's path is built fresh instead of being appended
        // to the current path.
        pathBuilder.setLength(0);
        String oldFilePath = AppUtils.buildCachePath(cityData.cityKey, "AccuWeather", pathBuilder, "/life_index.old.json");
        File oldFile = new File(oldFilePath);

        this.fileGuard.lockFile(dataFile);
        try
        {
            JsonFileReader parser = new JsonFileReader(new LifeIndexToken());
            ArrayList jsonBeans = (ArrayList)parser.readFile(dataFile);
            ArrayList indices = AccuWeatherMapper.toIndices(cityData.cityId, dataFile.lastModified(), jsonBeans);
            // When mapping the current file gives null or an empty list, the old file is read with
            // the same parser and mapped with its own modification time.
            if ((indices == null) || (indices.isEmpty()))
            {
                jsonBeans = (ArrayList)parser.readFile(oldFile);
                indices = AccuWeatherMapper.toIndices(cityData.cityId, oldFile.lastModified(), jsonBeans);
            }
            // May still be null or empty when neither file maps to any indices.
            return indices;
        }
        finally
        {
            this.fileGuard.unlockFile(dataFile);
        }
    }
}
