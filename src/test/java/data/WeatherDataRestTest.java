package data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import app.weather.CityWeatherData;
import app.weather.GeoLocation;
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

/** Issue 4: alerts, air quality, life index, earthquakes, preview, city add/delete/search, proxy host. */
@RunWith(RobolectricTestRunner.class)
public class WeatherDataRestTest {
    StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(Fixtures.answers());
        Fixtures.put(server.files, "/accuweather/latlon", Fixtures.accuCity("acc-3", "Nagoya", 35.18, 136.9));
        Fixtures.put(server.files, "/accuweather/lifeindex/acc-3.json", Fixtures.lifeIndex());
        Fixtures.put(server.files, "/accuweather/search/Tok.json", "[" + Fixtures.accuCity("acc-4", "Tokorozawa", 35.8, 139.47) + "]");
        Fixtures.put(server.files, "/earthquakes/feed/v1.0/summary/2.5_week.geojson", Fixtures.usgs(35.2, 136.95));
        Fixtures.put(server.files, String.format(Locale.US, "/feed/geo:%.7f;%.7f/index.json", 35.18, 136.9), Fixtures.waqi());
    }

    @After
    public void stopServer() {
        server.close();
    }

    static WeatherData nagoya() {
        WeatherData city = CityListManager.findCity(21);
        return city != null ? city : WeatherDataCoreTest.addCity(21, "rest-21", 35.18, 136.9);
    }

    @Test
    public void alertsAirQualityLifeIndexAndEarthquakes() throws Exception {
        WeatherData city = nagoya();
        WeatherDataCoreTest.refresh(city, 32);
        ArrayList<WeatherAlert> alerts = city.getWeatherAlerts();
        assertEquals("Heavy rain warning", alerts.get(0).title);
        assertEquals(alerts.get(0), city.selector.findCurrentAlert());

        WeatherDataCoreTest.refresh(city, 64);
        assertEquals(42, ((WeatherSnapshot) city.airQualityHolder.get()).temperature, 0.01);

        WeatherDataCoreTest.refresh(city, 16);
        assertEquals("Running", city.lifeIndexList.get(0).name);

        WeatherDataCoreTest.refresh(city, 256);
        GeoLocation quake = city.getAirQualityList().get(0);
        assertEquals(5.2, quake.radius, 0.01);
        assertEquals("M 5.2 - near the city", quake.countryCode);
    }

    @Test
    public void previewLoadsTheThreeOtherSources() throws Exception {
        WeatherData city = nagoya();
        WeatherDataCoreTest.refresh(city, 512);
        SparseArray<CityWeatherData> preview = city.previewMap.clone();
        for (int source : new int[]{2, 3, 4}) {
            assertFalse("source " + source, preview.get(source).forecasts.first.isEmpty());
        }
    }

    @Test
    public void addAndDeleteCity() throws Exception {
        CityListManager.awaitLoaded();
        CityInfo info = new CityInfo();
        info.name = "Kyoto";
        info.cityKey = "add-kyoto";
        info.latitude = 35.01;
        info.longitude = 135.77;
        CityListManager.SearchRequest request = CityListManager.startSearch(info, false, 0, null);
        Fixtures.await(() -> request.done[0]);
        WeatherData added = request.result;
        assertNotNull(added);
        assertEquals(added, CityListManager.findCity(added.cityData.cityId));
        int stored = CityListManager.repository.countCities();

        CityListManager.deleteCity(added.cityData);
        Fixtures.await(() -> CityListManager.repository.countCities() == stored - 1);
    }

    @Test
    public void keywordSearchTopCitiesAndJapanTree() throws Exception {
        AtomicReference<ArrayList<CityInfo>> found = new AtomicReference<>();
        CityListManager.CityLookup.SearchResultCallback callback = (keyword, results) -> found.set(results);
        new SearchResultMerger("Tok", new WeakReference<>(callback)).run();
        Fixtures.await(() -> found.get() != null);
        ArrayList<String> names = new ArrayList<>();
        for (CityInfo c : found.get()) {
            names.add(c.name);
        }
        assertTrue(names.toString(), names.contains("Tokyo") && names.contains("Tokorozawa"));

        found.set(null);
        new SearchResultMerger("x", new WeakReference<>(callback)).run();
        Fixtures.await(() -> found.get() != null);
        assertTrue(found.get().isEmpty());

        found.set(null);
        new TopCityNotifier(new WeakReference<>(callback)).run();
        Fixtures.await(() -> found.get() != null);
        assertEquals(5, found.get().size());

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
        assertEquals(2, root.get().children.size());
        assertEquals(3, root.get().cities.size());
    }

    @Test
    public void proxyHostIsLookedUpAtMostEveryThreeDays() {
        long now = System.currentTimeMillis();
        WeatherApiState.getPrefs().edit().putString("ProxyUpdateHost", "https://old.example").putLong("ProxyUpdateHostLast", now - 86_400_000L).commit();
        assertEquals("https://old.example", WeatherApiClient.getHostUrl(false));
        WeatherApiState.getPrefs().edit().putLong("ProxyUpdateHostLast", now - 4 * 86_400_000L).commit();
        assertEquals("https://weather.example", WeatherApiClient.getHostUrl(false));
        assertTrue(WeatherApiState.getPrefs().getLong("ProxyUpdateHostLast", 0) >= now);
    }
}
