/*
 * Builds saved cities for tests. It waits for the city list to finish loading, creates a
 * WeatherData for a UTC city, fills it with hourly and daily forecasts starting now, and adds it
 * to the shared list that clear empties.
 */
package app.widget;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

import app.weather.CityData;
import app.weather.DailyForecast;
import app.weather.HourlyForecast;
import app.weather2.CityListManager;
import app.weather2.WeatherData;

/** Saved cities with forecasts from now on, as the data layer holds them once loaded. */
public final class TestCities {
    /** A city whose first day has this high, each later day step degrees warmer. */
    public static WeatherData add(int id, String name, double high, double step) throws Exception {
        // the city list loads at start, partly through the main looper
        for (int i = 0; i < 200 && CityListManager.loading; i++) {
            // Up to 200 passes of 20 ms, about four seconds, idling the main looper while the list
            // loads.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        CityListManager.awaitLoaded();
        CityData city = new CityData(id, 0, name, new ArrayList<>(), name, id == 1, 0, "UTC", "GB", "", name, "",
                51.5, 0, "key" + id, "accu" + id, "", "", "", "", new HashMap<>());
        WeatherData data = Executors.newSingleThreadExecutor().submit(
                () -> new WeatherData(city, CityListManager.repository, CityListManager.session, false)).get();
        long now = System.currentTimeMillis();
        for (int h = 0; h < 12; h++) {
            // Twelve hours, one hour apart, with temperatures two and four degrees below the high.
            data.hourlyList.add(new HourlyForecast(1, name, now + h * 3600_000L, "Sunny", h, h, h + 1, 1, 0, "C",
                    true, high - 2, high - 4, 10, new ArrayList<>()));
        }
        for (int d = 0; d < 8; d++) {
            // Eight days, one day apart; day d spans high - 8 + d*step to high + d*step, so high
            // 20 and step 5 give 12 to 20 on day 0 and 17 to 25 on day 1.
            data.dailyList.add(new DailyForecast(3, now + d * 86400_000L, d, 0, 0, 0, now, now + 86400_000L,
                    high - 8 + d * step, high + d * step, true, 0, 40, 50, "Partly cloudy", "", "C", "", 30, 0, "",
                    new ArrayList<>(), new ArrayList<>()));
        }
        // Adding and clearing both lock the list itself.
        synchronized (CityListManager.cities) {
            CityListManager.cities.add(data);
        }
        return data;
    }

    public static void clear() {
        synchronized (CityListManager.cities) {
            CityListManager.cities.clear();
        }
    }
}
