/*
 * Reads weather alerts from the city's cached World Weather Online AllInOne.json and wraps them
 * with the file's modification time; downloading comes from WorldWeatherOnlineLoader.
 */
package app.util;

import fenvaro.lib.weather.weather_data_api.bean.world_weather_online._ApiResult_WeatherUpdate;

import app.data.executor.TimedResultList;
import app.weather.CityData;
import app.weather.WeatherAlert;
import app.weather.convert.WwoWeatherParser;
import app.storage.FileGuard;
import app.storage.JsonFileReader;

import java.io.File;
import java.util.ArrayList;

public final class HourlyWeatherLoader extends WorldWeatherOnlineLoader {

    @Override
    public final boolean isValid(CityData request, Object result) {
        // A null result gets stamp 0, which lies outside both windows. With no alerts a result
        // stays valid for 8 hours after its stamp, otherwise for 4: a list stamped 5 hours ago
        // passes only if it is empty.
        TimedResultList caught = (TimedResultList) result;
        ArrayList<WeatherAlert> items = caught == null ? null : caught.items;
        long stamp = caught == null ? 0 : caught.timestamp;
        final long now = System.currentTimeMillis();
        if (items == null
                || items.isEmpty()) {
            return now > stamp && now < stamp + 2 * 4 * 3600 * 1000;
        }
        return now > stamp && now < stamp + 4 * 3600 * 1000;
    }

    @Override
    public final Object fetch(CityData request) {
        File cache = new File(AppUtils.buildCachePath(request.cityKey,
                "WorldWeatherOnline",
                new StringBuilder(),
                "/AllInOne.json"));
        FileGuard.lockFile(cache);
        try {
            // The read runs under the lock on the same file the loader rewrites, so it never sees
            // a half-renamed cache.
            JsonFileReader<_ApiResult_WeatherUpdate> reader = new JsonFileReader<_ApiResult_WeatherUpdate>(new HourlyUpdateToken());
            return new TimedResultList(
                    cache.lastModified(),
                    WwoWeatherParser.parseAlerts(
                            reader.readFile(cache),
                            request.cityId,
                            cache.lastModified(),
                            request.timeZone));
        } finally {
            FileGuard.unlockFile(cache);
        }
    }
}
