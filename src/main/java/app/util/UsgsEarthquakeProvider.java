/*
 * Downloads the USGS earthquake GeoJSON feed into the app cache and converts it to a list of
 * GeoLocation items. The state is static and shared by all instances: cachedEvents holds the last
 * converted list, and lastFetchTime holds the modification time of the file it came from. Both are
 * read and written only under cacheLock. load downloads a new file when the current one is more
 * than an hour old, rotating new to current and current to old, and then returns fetch. fetch
 * parses the file again only when its time differs from lastFetchTime.
 */
package app.util;


import app.storage.Downloader;
import app.storage.JsonFileReader;
import app.weather.CityData;
import app.weather.GeoLocation;
import app.weather.convert.EarthquakeConverter;
import app.weather.http.WeatherFetcher;
import app.weather2.WeatherApiState;
import fenvaro.lib.weather.weather_data_api.bean.usgs._JsonEarthquakeList;

import java.io.File;
import java.util.ArrayList;

public final class UsgsEarthquakeProvider
        extends DataProviders.Provider2<ArrayList<GeoLocation>>
{
    /**
     * Reassigned only inside fetch while cacheLock is held.
     */
    public static ArrayList<GeoLocation> cachedEvents;
    /**
     * Stays 0 until a file has been read, and isValid treats 0 as never fetched.
     */
    public static long lastFetchTime;
    public static final Object cacheLock = new Object();

    public static String cacheDir() {
        return WeatherApiState.context.getCacheDir().getAbsolutePath() + "/WeatherDataDownload/USGS/";
    }

    public final boolean isValid(CityData cityData, ArrayList<GeoLocation> list)
    {
        if ((list != null) && (!list.isEmpty()))
        {
            // The first item's locationId must equal lastFetchTime, which ties the list to the
            // latest read. That read must also be at most 1 hour (3600000 ms) old, and both bounds
            // are inclusive here, unlike the AccuWeather checks.
            long firstId = ((GeoLocation)list.get(0)).locationId;
            long fetchTime = lastFetchTime;
            if ((firstId == fetchTime) && (fetchTime != 0L))
            {
                long currentTime = System.currentTimeMillis();
                return (currentTime >= fetchTime) && (currentTime <= fetchTime + 3600000L);
            }
        }
        return false;
    }

    public final ArrayList<GeoLocation> fetch(CityData cityData) {
        synchronized (cacheLock)
        {
            final File dataFile = new File(cacheDir() + "Earthquake7Day25.json");
            // A missing file counts as time 0, so before any successful read this matches the
            // initial lastFetchTime and cachedEvents, still null, is returned.
            long lastModified = 0L;
            if (dataFile.exists()) {
                lastModified = dataFile.lastModified();
            }
            // The in-memory list is current as long as the file has not changed
            if (lastModified == lastFetchTime) {
                return cachedEvents;
            }
            this.fileGuard.lockFile(dataFile);
            try
            {
                JsonFileReader parser = new JsonFileReader(new EarthquakeCacheToken());
                _JsonEarthquakeList eqData = (_JsonEarthquakeList)parser.readFile(dataFile);
                // lastFetchTime is updated only after the conversion, so an exception while
                // reading or converting leaves the previous list and time in place.
                cachedEvents = EarthquakeConverter.toEarthquakeList(eqData, lastModified);
                lastFetchTime = lastModified;
                ArrayList<GeoLocation> result = cachedEvents;
                return result;
            } finally {
                this.fileGuard.unlockFile(dataFile);
            }
        }
    }

    public final ArrayList<GeoLocation> load(CityData cityData)
    {
        // Holding cacheLock here makes the freshness check, the download, the rotation and the
        // nested fetch one step across all instances; fetch can take the same monitor again
        // because Java monitors are reentrant.
        synchronized (cacheLock)
        {
            File dataFile = new File(cacheDir() + "Earthquake7Day25.json");
            this.fileGuard.lockFile(dataFile);
            try
            {
                if (dataFile.exists())
                {
                    long lastModified = dataFile.lastModified();
                    if (lastModified != 0L)
                    {
                        long currentTime = System.currentTimeMillis();
                        // A file written up to 1 hour ago is served without downloading; e.g. one
                        // saved at 14:00 is reused through exactly 15:00.
                        if ((currentTime >= lastModified) && (currentTime <= lastModified + 3600000L))
                        {
                            return fetch(cityData);
                        }
                    }
                }
                final File oldFile = new File(cacheDir() + "Earthquake7Day25.old.json");
                final File newFile = new File(cacheDir() + "Earthquake7Day25.new.json");
                WeatherFetcher.CloseChainInputStream stream = WeatherFetcher.openStream("https://earthquake.usgs.gov/earthquakes/feed/v1.0/summary/2.5_week.geojson");
                // If saving fails, no check or rotation happens, and fetch reads the existing
                // file.
                if (Downloader.saveStream(stream, newFile))
                {
                    JsonFileReader parser = new JsonFileReader(new EarthquakeListToken());
                    _JsonEarthquakeList eqData = (_JsonEarthquakeList)parser.readFile(newFile);
                    // A result without features is logged as a failure; it throws once
                    // WeatherApiState is initialized and otherwise leaves the current file
                    // untouched.
                    if ((eqData == null) || (eqData.features == null))
                    {
                        String msg = "下载天气JSON文件时、校验错误！cityData=" + cityData;
                        WeatherApiState.logUpdateResult("USGS.Earthquake", false);
                        if (WeatherApiState.initialized) {
                            throw new IllegalStateException(msg);
                        }
                    }
                    else
                    {
                        // Success is logged before the rotation, so a later rename failure still
                        // follows a success entry.
                        WeatherApiState.logUpdateResult("USGS.Earthquake", true);
                        // Rotate: current -> old, new -> current
                        boolean oldDeleted = (!oldFile.exists()) || (oldFile.delete());
                        boolean currentRenamed = (!dataFile.exists()) || (dataFile.renameTo(oldFile));
                        boolean newMoved = newFile.renameTo(dataFile);
                        // Rename failures throw IllegalArgumentException only when initialized;
                        // otherwise fetch reads whatever file now sits at the current path.
                        if ((WeatherApiState.initialized) && ((!oldDeleted) || (!currentRenamed) || (!newMoved)))
                        {
                            String msg = "下载天气JSON文件时、重命名失败！！！！cityData=" + cityData + ", dataFile=" + dataFile.getAbsolutePath() + ", a=" + oldDeleted + ", b=" + currentRenamed + " ,c=" + newMoved;
                            throw new IllegalArgumentException(msg);
                        }
                    }
                }
                // Reached after both failed and completed downloads, so callers get the cached
                // list whenever one can be read.
                return fetch(cityData);
            } finally {
                this.fileGuard.unlockFile(dataFile);
            }
        }
    }
}
