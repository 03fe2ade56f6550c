/*
 * Runs the weather data layer under Robolectric against a local server that answers from the
 * Fixtures map by request path. Each test starts a fresh server with the shared answers plus the
 * AccuWeather lookup and forecasts for key acc-1. After the test, the app's workers are drained
 * and the server is stopped. Tests insert cities straight into the city database, reload the list,
 * post refreshes and block in Fixtures.await until the data layer's callbacks report back. The
 * tests cover legacy database migration, each forecast source, fallback and cache reuse when
 * downloads fail, listener events, per-path file locking and cache age limits.
 */
package data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.AppWorkers;
import app.citydata.CityDataEntity;
import app.storage.FileGuard;
import app.util.WeatherDataCache;
import app.util.WorldWeatherOnlineLoader;
import app.weather.CityData;
import app.weather.DailyForecast;
import app.weather.ForecastPair;
import app.weather2.AccuWeatherDbHelper;
import app.weather2.CityListManager;
import app.weather2.DataSourceRefreshTask;
import app.weather2.WeatherApiState;
import app.weather2.WeatherData;
import app.weather2.WorldWeatherOnlineDbHelper;
import standin.StandInServer;

/** The city list from the Application's init, the four forecast sources, the source switch. */
@RunWith(RobolectricTestRunner.class)
public class WeatherDataCoreTest {
    /**
     * Recreated for each test; tests edit server.files to change what later requests receive.
     */
    StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(Fixtures.answers());
        // Every latitude and longitude lookup returns the Tokyo city with key acc-1, whose
        // forecasts are registered on the next two lines.
        Fixtures.put(server.files, "/accuweather/latlon", Fixtures.accuCity("acc-1", "Tokyo", 35.68, 139.76));
        Fixtures.put(server.files, "/accuweather/hourly/acc-1.json", Fixtures.accuHourly());
        Fixtures.put(server.files, "/accuweather/daily/acc-1.json", Fixtures.accuDaily());
    }

    @After
    public void stopServer() {
        // Workers are drained first, so background work still running is not cut off by the server
        // closing.
        AppWorkers.drain();
        server.close();
    }

    static WeatherData addCity(int id, String key, double lat, double lon) {
        // Waits for the city list to finish loading before writing to its database.
        CityListManager.awaitLoaded();
        CityData city = new CityData(id, id, "City " + id, null, "City " + id, false, 9, "Asia/Tokyo", "Tokyo", "Japan", "JP", "Kanto",
                lat, lon, key, null, null, null, null, null, null);
        CityListManager.repository.database.cityDao().insert(new CityDataEntity(city));
        // Reloads the list from the database so the new row becomes a WeatherData that findCity
        // can return.
        CityListManager.reloadCities(true);
        return CityListManager.findCity(id);
    }

    /** Posts a refresh the way the cards do and waits for the listeners' hand-off. */
    static void refresh(WeatherData data, int flag) throws InterruptedException {
        // Holds the flag from the last server-driven change; changes not made by the server are
        // ignored.
        AtomicInteger changed = new AtomicInteger();
        WeatherData.UpdateCallback callback = new WeatherData.UpdateCallback() {
            @Override
            public void onDataChanged(int f, boolean updatedByServer) {
                if (updatedByServer) {
                    changed.set(f);
                }
            }

            @Override
            public void onDataRemoved(int f) {
            }
        };
        // The callbacks list is locked for both add and remove, because the data layer reports
        // from its own threads.
        synchronized (data.callbacks) {
            data.callbacks.add(callback);
        }
        data.updateWeatherData(new int[0], flag);
        // Returns only once a server update reports the same flag; a timeout fails the test after
        // a minute.
        Fixtures.await(() -> changed.get() == flag);
        // Removed afterwards so later refreshes do not feed a stale counter.
        synchronized (data.callbacks) {
            data.callbacks.remove(callback);
        }
    }

    @Test
    public void initMigratesOldDatabasesAndLoadsCities() {
        // Opens the legacy AccuWeather database through its helper and writes one Osaka row with
        // id 41.
        SQLiteDatabase accu = new AccuWeatherDbHelper(WeatherApiState.context).getWritableDatabase();
        ContentValues row = new ContentValues();
        // Timestamps and flags are all zero, so only the identity and position fields carry data.
        for (String c : new String[]{"lastUpdateTime", "lastUpdateCurrentWeatherTime", "lastUpdateDailyWeatherTime", "lastUpdateHourlyWeatherTime",
                "lastUpdateAlertInfoTime", "lastUpdateCloudMapTime", "lastUpdateLifeIndexInfoTime", "timezoneIsDaylightSaving", "isLocatedCity", "isCityPlaceHolder"}) {
            row.put(c, 0);
        }
        row.put("cityId", 41);
        row.put("sort", 1);
        row.put("cityKey", "acc-41");
        row.put("cityLocalizedName", "Osaka");
        row.put("countryId", "JP");
        row.put("cityLatitude", 34.69);
        row.put("cityLongitude", 135.5);
        row.put("timezoneGmtOffset", 9.0);
        accu.insert("CityEntity", null, row);
        accu.close();
        SQLiteDatabase wwo = new WorldWeatherOnlineDbHelper(WeatherApiState.context).getWritableDatabase();
        // A legacy WorldWeatherOnline row for London with id 42.
        wwo.execSQL("INSERT INTO CityEntity (cityEntityId, lat, lon, lastUpdateTime, lastCurrentWeatherEntityId, lastDailyWeatherEntityId,"
                + " lastHourlyWeatherEntityId, isLocatedCity, sort, cityNameOrigin, cityCountryName, utcOffset) VALUES (42, 51.5, -0.12, 0, 0, 0, 0, 0, 2, 'London', 'UK', 0)");
        wwo.close();

        // init is expected to migrate both legacy databases before the list loads.
        CityListManager.init();
        CityListManager.awaitLoaded();

        WeatherData osaka = CityListManager.findCity(41);
        WeatherData london = CityListManager.findCity(42);
        assertNotNull(osaka);
        assertNotNull(london);
        assertEquals("acc-41", osaka.cityData.accuKey);
        // the country id column, not the city id, is the migrated country code
        assertEquals("JP", osaka.cityData.countryCode);
        // The expected migrated key for London is built from its latitude and longitude at three
        // decimals.
        assertEquals("migrate-51.500--0.120", london.cityData.cityKey);
        // After migration, both legacy database files are gone.
        assertFalse(WeatherApiState.context.getDatabasePath("database.fenvaro.accuweather.190823").exists());
        assertFalse(WeatherApiState.context.getDatabasePath("database.fenvaro.worldweatheroline.200803").exists());
        // The next new city id must be above the highest migrated id, 42, so new cities cannot
        // collide with migrated ones.
        assertTrue(WeatherApiState.getPrefs().getInt("newCityId", 1) > 42);
        // The in-memory list and the repository agree on the number of cities.
        assertEquals(CityListManager.getCitiesCopy().size(), CityListManager.repository.countCities());
    }

    @Test
    public void eachSourceFetchesParsesAndHandsOnItsForecast() throws Exception {
        // These coordinates match the Tokyo position in the acc-1 lookup answer.
        WeatherData city = addCity(7, "core-7", 35.68, 139.76);
        // source -> the daily maximum its answer gives (°C); the minimum is lower in each
        double[] max = {0, 25, 25, 24, 23};
        // Index 0 of max is unused. Sources 1 and 2 both expect 25, matching the AccuWeather
        // maximum and WorldWeatherOnline's 77°F; source 3 expects WeatherBit's 24 and source 4
        // OpenWeather's 23.
        for (int source : new int[]{2, 1, 3, 4}) {
            // Switches the active source synchronously, before the refresh.
            new DataSourceRefreshTask(source).run();
            // Fetched again after the switch instead of reusing the earlier reference.
            city = CityListManager.findCity(7);
            refresh(city, 8);
            assertFalse("source " + source, city.getHourlyList().isEmpty());
            DailyForecast today = city.getDailyList().get(0);
            assertEquals("source " + source, max[source], today.hiTemp, 0.01);
            assertTrue(today.hiTemp > today.loTemp);
        }
        // the AccuWeather source looked the city's key up and stored it
        assertEquals("acc-1", CityListManager.findCity(7).cityData.accuKey);
        // The host lookup answer was stored in preferences under ProxyUpdateHost.
        assertEquals("https://weather.example", WeatherApiState.getPrefs().getString("ProxyUpdateHost", null));
        // Ends with source 2 active again.
        new DataSourceRefreshTask(2).run();
    }

    @Test
    public void staleSourceFallsBackAndFailedDownloadKeepsCache() throws Exception {
        WeatherData city = addCity(8, "core-8", 10.0, 20.0);
        // Both WorldWeatherOnline answers are removed; the _nc body is kept so it can be put back.
        byte[] wwo = server.files.remove("/worldweatheronline/aio_nc");
        server.files.remove("/worldweatheronline/aio");
        try {
            refresh(city, 8);
            // WorldWeatherOnline gave nothing: OpenWeather answered through the fallback chain
            assertEquals(23, city.getDailyList().get(0).hiTemp, 0.01);

            // Only the _nc answer is restored before the next city is added.
            server.files.put("/worldweatheronline/aio_nc", wwo);
            city = addCity(9, "core-9", 11.0, 21.0);
            refresh(city, 8);
            // The cache lives under the app's cache directory, in one folder per city key and
            // source.
            File dir = new File(WeatherApiState.context.getCacheDir(), "WeatherDataDownload/city-core-9/WorldWeatherOnline");
            File current = new File(dir, "AllInOne.json");
            assertTrue(current.exists());
            // the loader itself sees the cache file age: a new download moves the current file to .old
            assertTrue(current.setLastModified(System.currentTimeMillis() - 5 * 3600_000L));
            // Five hours exceeds the WorldWeatherOnline freshness window that cacheValidityWindows
            // checks, so load downloads again.
            city.providers.provider.load(city.cityData);
            assertTrue(new File(dir, "AllInOne.old.json").exists());

            // With nothing served, the next download fails.
            server.files.clear();
            assertTrue(current.setLastModified(System.currentTimeMillis() - 5 * 3600_000L));
            // load still returns the cached forecast pair, whose first list is not empty, and the
            // current file stays in place.
            ForecastPair<?, ?> kept = (ForecastPair<?, ?>) city.providers.provider.load(city.cityData);
            assertFalse(((List<?>) kept.first).isEmpty());
            assertTrue(current.exists());
        } finally {
            // Puts back the shared answers even if an assertion fails.
            server.files.putAll(Fixtures.answers());
        }
    }

    @Test
    public void listenersHearNetworkUpdatesApartFromCacheReads() throws Exception {
        // StringBuffer is synchronized, because listener calls may come from threads other than
        // the test's.
        StringBuffer heard = new StringBuffer();
        CityListManager.CityListListener listener = new CityListManager.CityListListener() {
            @Override
            public void onCityWeatherChanged(int action, WeatherData data) {
                // Only city 9 is recorded; events for other cities are ignored.
                if (data.cityData.cityId == 9) heard.append("cache:").append(action).append(' ');
            }

            @Override
            public void onCityListChanged(int action, WeatherData data) {
                if (data.cityData.cityId == 9) heard.append("network:").append(action).append(' ');
            }
        };
        CityListManager.addListener(listener);
        // a new city's empty cache is read when the list is built
        WeatherData city = addCity(9, "core-9", 35.68, 139.76);
        // Action 8 is expected from the read made when the list is built.
        Fixtures.await(() -> heard.toString().contains("cache:8 "));
        refresh(city, 8);
        // The refresh must then produce a separate event, tagged network.
        Fixtures.await(() -> heard.toString().contains("network:8 "));
        // Removed so the listener does not outlive the test.
        CityListManager.removeListener(listener);
    }

    @Test
    public void fileLockIsExclusivePerPath() throws Exception {
        File file = new File(WeatherApiState.context.getCacheDir(), "lock.json");
        AtomicBoolean entered = new AtomicBoolean();
        // The main thread takes the lock first.
        FileGuard.lockFile(file);
        Thread other = new Thread(() -> {
            // A separate File object for the same absolute path, so the lock must be keyed on the
            // path, not the object.
            FileGuard.lockFile(new File(file.getAbsolutePath()));
            entered.set(true);
            FileGuard.unlockFile(file);
        });
        other.start();
        // 200 ms gives the other thread time to block on the lock.
        Thread.sleep(200);
        assertFalse(entered.get());
        FileGuard.unlockFile(file);
        // After the unlock the other thread can enter; join waits up to 5 s.
        other.join(5000);
        assertTrue(entered.get());
    }

    @Test
    public void cacheValidityWindows() {
        long now = System.currentTimeMillis();
        // The WorldWeatherOnline cache counts as fresh at 3 hours but not at 5, and not for a time
        // one minute in the future.
        assertTrue(WorldWeatherOnlineLoader.isFresh(now - 3 * 3600_000L));
        assertFalse(WorldWeatherOnlineLoader.isFresh(now - 5 * 3600_000L));
        assertFalse(WorldWeatherOnlineLoader.isFresh(now + 60_000L));
        // The general cache counts as recent at 1 hour but not at 3.
        assertTrue(WeatherDataCache.isRecent(now - 3600_000L));
        assertFalse(WeatherDataCache.isRecent(now - 3 * 3600_000L));
    }
}
