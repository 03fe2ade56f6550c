package data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.SparseArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import app.AppWorkers;
import app.location.LocationResolver;
import app.weather.CityWeatherData;
import app.weather.GeoLocation;
import app.weather.RecordGroup;
import app.weather.WeatherAlert;
import app.weather.WeatherSnapshot;
import app.weather.http.WeatherApiClient;
import app.weather2.CityInfo;
import app.weather2.CityListManager;
import app.weather2.CityNode;
import app.weather2.CityTreeLoader;
import app.weather2.SearchResultMerger;
import app.weather2.TopCityNotifier;
import app.weather2.WeatherApiState;
import app.weather2.WeatherData;
import standin.StandInServer;

/** Alerts, air quality, life index, earthquakes, cloud map, preview, city add/delete/search, locating, proxy host. */
@RunWith(RobolectricTestRunner.class)
public class WeatherDataRestTest {
    /**
     * Started fresh for each test and closed in stopServer. Its files map, keyed by request path,
     * is what the tests add answers to.
     */
    StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Fixtures.answers() supplies the shared answers. The puts that follow add the ones these
        // tests read, keyed to the coordinates 35.18, 136.9 that nagoya() also uses.
        server = StandInServer.start(Fixtures.answers());
        Fixtures.put(server.files, "/accuweather/latlon", Fixtures.accuCity("acc-3", "Nagoya", 35.18, 136.9));
        Fixtures.put(server.files, "/accuweather/lifeindex/acc-3.json", Fixtures.lifeIndex());
        Fixtures.put(server.files, "/accuweather/search/Tok.json", "[" + Fixtures.accuCity("acc-4", "Tokorozawa", 35.8, 139.47) + "]");
        Fixtures.put(server.files, "/earthquakes/feed/v1.0/summary/2.5_week.geojson", Fixtures.usgs(35.2, 136.95));
        // Locale.US keeps a dot as the decimal mark whatever the default locale is, so 35.18 and
        // 136.9 give the path /feed/geo:35.1800000;136.9000000/index.json.
        Fixtures.put(server.files, String.format(Locale.US, "/feed/geo:%.7f;%.7f/index.json", 35.18, 136.9), Fixtures.waqi());
    }

    @After
    public void stopServer() {
        // Runs before server.close(), so the work that drain handles finishes while the server
        // still answers.
        AppWorkers.drain();
        server.close();
    }

    /**
     * Returns the city with id 21 if the list already holds it. Otherwise it adds that city with
     * the coordinates the latlon and air quality answers are registered for.
     */
    static WeatherData nagoya() {
        WeatherData city = CityListManager.findCity(21);
        return city != null ? city : WeatherDataCoreTest.addCity(21, "rest-21", 35.18, 136.9);
    }

    @Test
    public void alertsAirQualityLifeIndexAndEarthquakes() throws Exception {
        WeatherData city = nagoya();
        // Each refresh passes a different value, and the assertions after it read only what that
        // refresh filled in.
        WeatherDataCoreTest.refresh(city, 32);
        ArrayList<WeatherAlert> alerts = city.getWeatherAlerts();
        assertEquals("Heavy rain warning", alerts.get(0).title);
        // The selector must pick the same first alert that getWeatherAlerts returns.
        assertEquals(alerts.get(0), city.selector.findCurrentAlert());

        WeatherDataCoreTest.refresh(city, 64);
        // The air quality answer must land in airQualityHolder as a WeatherSnapshot whose
        // temperature field reads 42.
        assertEquals(42, ((WeatherSnapshot) city.airQualityHolder.get()).temperature, 0.01);

        WeatherDataCoreTest.refresh(city, 16);
        assertEquals("Running", city.lifeIndexList.get(0).name);
        // the answer runs into the coming days, and it stays valid while fresh
        assertEquals(0, city.getMissingFlags(16));

        WeatherDataCoreTest.refresh(city, 256);
        // Quakes come back as GeoLocation entries in getAirQualityList(). The asserted values sit
        // in the radius and countryCode fields as they stand.
        GeoLocation quake = city.getAirQualityList().get(0);
        assertEquals(5.2, quake.radius, 0.01);
        assertEquals("M 5.2 - near the city", quake.countryCode);
    }

    @Test
    public void cloudMapDownloadsItsImages() throws Exception {
        // Registers a satellite answer dated today whose image Url ends in /sat/1.png, the path
        // the next line stores bytes under.
        Fixtures.put(server.files, "/accuweather/satellite/acc-3.json", "{\"Satellite\":{\"Images\":[{\"Date\":\"" + Fixtures.day(0)
                + "T00:00:00UTC\",\"Url\":\"https://weather.example/sat/1.png\"}]}}");
        // These are raw bytes, not JSON text, so they go straight into files instead of through
        // Fixtures.put.
        server.files.put("/sat/1.png", Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="));
        WeatherData city = nagoya();
        HashMap<String, String> keys = new HashMap<>();
        // addParams fills the request keys for this city, and applyCityKeys stores them on the
        // city before load runs.
        city.providers.hourlyProvider.addParams(city.cityData, keys);
        city.cityUpdater.applyCityKeys(keys);
        // the map view loads it off the main thread; Glide answers through the main looper
        Future<Object> load = WeatherApiState.fetchLock.submit(() -> city.providers.hourlyProvider.load(city.cityData));
        // Polls until the future completes. load.get() then returns at once, or rethrows a failure
        // from the load wrapped in an ExecutionException.
        Fixtures.await(load::isDone);
        RecordGroup map = (RecordGroup) load.get();
        assertEquals("https://weather.example/sat/1.png", map.items.get(0).url);
    }

    @Test
    public void previewLoadsTheThreeOtherSources() throws Exception {
        WeatherData city = nagoya();
        WeatherDataCoreTest.refresh(city, 512);
        // clone() gives a copy of previewMap, so later writes to the map do not change what the
        // loop reads.
        SparseArray<CityWeatherData> preview = city.previewMap.clone();
        // Sources 2, 3 and 4 must each hold a non-empty first forecast list. A missing source
        // would make get() return null and fail with a NullPointerException instead.
        for (int source : new int[]{2, 3, 4}) {
            assertFalse("source " + source, preview.get(source).forecasts.first.isEmpty());
        }
    }

    @Test
    public void addAndDeleteCity() throws Exception {
        // Waits for the city list to finish loading, so the add and the counts below work on the
        // full list.
        CityListManager.awaitLoaded();
        CityInfo info = new CityInfo();
        info.name = "Kyoto";
        info.countryCode = "JP";
        info.adminArea = "Kyoto-fu";
        info.countryName = "Japan";
        info.cityKey = "add-kyoto";
        info.latitude = 35.01;
        info.longitude = 135.77;
        // done[0] is polled until it turns true, after which result holds the added city.
        CityListManager.SearchRequest request = CityListManager.startSearch(info, false, 0, null);
        Fixtures.await(() -> request.done[0]);
        WeatherData added = request.result;
        assertNotNull(added);
        assertEquals(added, CityListManager.findCity(added.cityData.cityId));
        // each place name in its own slot: the Japan-only cards read the country code
        assertEquals("JP", added.cityData.countryCode);
        assertEquals("Kyoto-fu", added.cityData.adminArea);
        assertEquals("Japan", added.cityData.countryName);
        // Counted before the delete. The test then waits until the stored count is exactly one
        // lower.
        int stored = CityListManager.repository.countCities();

        CityListManager.deleteCity(added.cityData);
        Fixtures.await(() -> CityListManager.repository.countCities() == stored - 1);
    }

    @Test
    public void keywordSearchTopCitiesAndJapanTree() throws Exception {
        // found stays null until a callback arrives. It is reset to null before each further
        // request, so each wait sees only the new answer.
        AtomicReference<ArrayList<CityInfo>> found = new AtomicReference<>();
        CityListManager.CityLookup.SearchResultCallback callback = (keyword, results) -> found.set(results);
        // The merger holds its callback only through a WeakReference. The local variable callback
        // keeps the lambda reachable for the whole test.
        new SearchResultMerger("Tok", new WeakReference<>(callback)).run();
        Fixtures.await(() -> found.get() != null);
        ArrayList<String> names = new ArrayList<>();
        for (CityInfo c : found.get()) {
            names.add(c.name);
        }
        assertTrue(names.toString(), names.contains("Tokyo") && names.contains("Tokorozawa"));

        found.set(null);
        // A keyword with no match must still answer, with an empty list rather than null.
        new SearchResultMerger("x", new WeakReference<>(callback)).run();
        Fixtures.await(() -> found.get() != null);
        assertTrue(found.get().isEmpty());

        found.set(null);
        new TopCityNotifier(new WeakReference<>(callback)).run();
        Fixtures.await(() -> found.get() != null);
        assertEquals(5, found.get().size());

        // The tree is loaded under Locale.JAPAN. The previous default is saved and put back in
        // finally, even if the wait throws.
        Locale locale = Locale.getDefault();
        AtomicReference<CityNode> root = new AtomicReference<>();
        CityListManager.CityLookup.LocationCallback tree = root::set;
        try {
            Locale.setDefault(Locale.JAPAN);
            new CityTreeLoader(new WeakReference<>(tree)).run();
            Fixtures.await(() -> root.get() != null);
        } finally {
            Locale.setDefault(locale);
        }
        // The root must hold two child nodes and three cities of its own.
        assertEquals(2, root.get().children.size());
        assertEquals(3, root.get().cities.size());
    }

    @Test
    public void locatingAddsTheLocatedCity() throws Exception {
        // The latlon answer carries the same 43.06, 141.35 as the simulated fix, and names the
        // place Sapporo.
        Fixtures.put(server.files, "/worldweatheronline/latlon", "{\"search_api\":{\"result\":[{\"areaName\":[{\"value\":\"Sapporo\"}],"
                + "\"region\":[{\"value\":\"Hokkaido\"}],\"country\":[{\"value\":\"Japan\"}],\"latitude\":\"43.06\",\"longitude\":\"141.35\","
                + "\"timezone\":{\"zone\":\"Asia/Tokyo\",\"offset\":\"9.0\"}}]}}");
        // the data layer locates through the Application it was started with
        Application app = WeatherApiState.context;
        // Grants fine and coarse location and enables the GPS provider on the shadows before the
        // resolver starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        CityListManager.awaitLoaded();

        LocationResolver.start();
        // idle() runs what start() posted to the main looper before the fix is simulated.
        ShadowLooper.shadowMainLooper().idle();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(43.06);
        fix.setLongitude(141.35);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        // located() returns null until the located city appears in the list.
        Fixtures.await(() -> located() != null);
        WeatherData located = located();
        assertEquals("Sapporo", located.cityData.name);
        assertEquals(43.06, located.cityData.latitude, 0.001);
    }

    /**
     * Scans a copy of the city list for a city that has both the primary flag and the name
     * Sapporo, and returns null while there is none.
     */
    static WeatherData located() {
        for (WeatherData city : CityListManager.getCitiesCopy()) {
            if (city.cityData.primary && "Sapporo".equals(city.cityData.name)) {
                return city;
            }
        }
        return null;
    }

    @Test
    public void proxyHostIsLookedUpAtMostEveryThreeDays() {
        // Stores a host whose last lookup was one day ago (86,400,000 ms). getHostUrl(false) must
        // keep returning it.
        long now = System.currentTimeMillis();
        WeatherApiState.getPrefs().edit().putString("ProxyUpdateHost", "https://old.example").putLong("ProxyUpdateHostLast", now - 86_400_000L).commit();
        assertEquals("https://old.example", WeatherApiClient.getHostUrl(false));
        WeatherApiState.getPrefs().edit().putLong("ProxyUpdateHostLast", now - 4 * 86_400_000L).commit();
        assertEquals("https://weather.example", WeatherApiClient.getHostUrl(false));
        assertTrue(WeatherApiState.getPrefs().getLong("ProxyUpdateHostLast", 0) >= now);
    }
}
