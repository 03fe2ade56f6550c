/*
 * Runs city management end to end through Robolectric. Each test starts the app from its launch
 * intent, waits on its background loads, and drives the wizard, search, folder and management
 * screens with real taps, against a local server that answers with fixed forecast and lookup
 * responses. CityListManager, its repository and the locate state are static, so every test ends
 * by removing all cities and waiting for the locate state to return to 0. The await helpers poll
 * while moving the main looper's clock, because the app loads and searches on its own threads. The
 * location tests grant permissions, simulate GPS fixes through the LocationManager shadow, and in
 * one case replace the Geocoder.
 */
package cities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.animation.ValueAnimator;
import android.provider.Settings;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.AppWorkers;
import app.onboarding.LocationManagerFragment;
import app.weather.home.MainFragment;
import app.ui.location.LocationWizardFragment;
import app.ui.location.TrendFragment;
import app.weather2.CityInfo;
import app.weather2.CityListManager;
import app.weather2.WeatherApiState;
import app.weather2.WeatherData;
import cn.qhonor.ntdqzbthz.R;
import fenvaro.app.weather.weather_05.LaunchActivity;
import fenvaro.app.weather.weather_05.MainActivity;
import fenvaro.app.weather.weather_05.fragment.city_management.CityFolderActivity;
import fenvaro.app.weather.weather_05.fragment.city_management.CitySearchActivity;
import standin.StandInServer;
import ui.prefs.UiPrefs;

/**
 * City management, search and locating, run from the launcher against the stand-in weather proxy:
 * the first-run wizard, the search screen (local filter, empty search, adding), the folder tree,
 * the management list (delete with confirmation, the notification city, the 10-city limit) and a
 * refused location permission.
 */
@RunWith(RobolectricTestRunner.class)
public class CitiesTest {
    /**
     * Static so the static helpers (put callers such as allowLocating) can add responses while a
     * test runs. It is started again before every test and closed after it.
     */
    static StandInServer server;

    /** Started in the test's own environment, as the other tests do (its TLS then matches the app's client). */
    @Before
    public void startServer() throws Exception {
        Map<String, byte[]> files = new HashMap<>();
        // The timestamp is the wall time when the server is set up, so this answer is always
        // current.
        put(files, "/weather/url", "{\"data\":{\"url\":\"https://weather.example\",\"name\":\"local\",\"timestamp\":" + System.currentTimeMillis() + "}}");
        // every city's forecast, with and without its AccuWeather key: an added city fetches it
        put(files, "/worldweatheronline/aio", home.HomeHost.wwo());
        put(files, "/worldweatheronline/aio_nc", home.HomeHost.wwo());
        // Responses are keyed by request path. Tests add or remove entries in server.files later,
        // and each request is answered from the map as it stands then.
        server = StandInServer.start(files);
    }

    /** Spinners and looping animations run to their end at once, as with animations off. */
    @Before
    public void animationsOff() {
        // Both the animator scale in this process and the global setting are zeroed, so code
        // reading either one sees animations off.
        ValueAnimator.setDurationScale(0f);
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
        // The default network reaches the internet (search and folder picks check it).
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The active network is given the internet capability. Checks that ask whether the default
        // network reaches the internet then pass.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /**
     * The city list, its database and the locate state outlive a test here: each test leaves the
     * list empty, as the delete button does, and the locate state idle, as its 2 s reset does.
     */
    @After
    public void removeCities() throws InterruptedException {
        // Pending work finishes first, so it cannot add or change cities while they are being
        // removed.
        AppWorkers.drain();
        // The locate state must be back at 0 before cities are removed, so a locate in progress
        // cannot add a city afterwards.
        await(() -> Integer.valueOf(0).equals(CityListManager.SourceStatus.source.getValue()));
        // The loop runs over a copy, so removing from the live list does not disturb it. Each city
        // leaves the in-memory list under that list's lock and is then deleted from the database.
        for (WeatherData city : CityListManager.getCitiesCopy()) {
            synchronized (CityListManager.cities) {
                CityListManager.cities.remove(city);
            }
            CityListManager.deleteCity(city.cityData);
        }
        // The database delete completes later, so the repository is polled until it reports no
        // rows.
        await(() -> CityListManager.repository.countCities() == 0);
        server.close();
    }

    /**
     * Stores the JSON as UTF-8 bytes under the request path.
     */
    static void put(Map<String, byte[]> files, String path, String json) {
        files.put(path, json.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper and its clock until the condition holds; the app loads and searches on its own threads. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Uses the default step, which moves the looper clock 100 ms per 20 ms poll.
        await(condition, 100);
    }

    /** As await, the looper's clock moving by the given step each 20 ms (0: by the time it takes). */
    static void await(BooleanSupplier condition, long step) throws InterruptedException {
        // Fails with "timed out" after 30 s of wall time.
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            long slept = System.currentTimeMillis();
            Thread.sleep(20);
            // With step 0 the looper clock moves only by the real time that passed, so a 5 s timer
            // needs about 5 s of real time. With the 100 ms step it moves five times faster than
            // real time: a 5 s timer fires after about 50 polls, roughly 1 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step > 0 ? step : System.currentTimeMillis() - slept));
        }
        // A final idle runs whatever the change in the condition posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap, after the click guard's 300 ms window. */
    static void tap(View view) throws InterruptedException {
        // 320 ms is just past the 300 ms window. The test sleeps in real time instead of advancing
        // the looper.
        Thread.sleep(320);
        // performClick returns false when the view has no click listener, so a tap on a view with
        // no click listener fails here.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first fragment of the type whose view exists, one that has been created and not
     * destroyed, or null if none is showing.
     */
    static <F extends Fragment> F shown(MainActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The program's start: the launcher activity, its splash countdown, then the main activity. */
    static MainActivity start() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The Application's city list loads from this test's fresh database first.
        await(() -> !CityListManager.loading);
        // The activity is built from the package's launch intent, the same intent a launcher tap
        // sends.
        LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // Moves the looper clock 3 s, so the splash countdown ends and the next activity is
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Robolectric only records the start, so MainActivity is built by hand from the recorded
        // intent.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Waits again for the list to finish loading before the test uses the screens.
        await(() -> !CityListManager.loading);
        return main;
    }

    /** Stores a city the way the search screen does and waits until it is listed. */
    static WeatherData addCity(String name) throws InterruptedException {
        // A minimal CityInfo: name and display name are the given name, cityKey and accuKey are
        // both "key-<name>", and the time zone is fixed.
        CityInfo city = new CityInfo();
        city.name = city.displayName = name;
        city.cityKey = city.accuKey = "key-" + name;
        city.timeZoneId = "Asia/Tokyo";
        // The count is taken first so the wait is for exactly one more listed city. The method
        // returns the first listed city with that name.
        int before = CityListManager.getCityCount();
        CityListManager.startSearch(city, false, 0, null);
        await(() -> CityListManager.getCitiesCopy().size() == before + 1);
        for (WeatherData data : CityListManager.getCitiesCopy()) {
            if (name.equals(data.cityData.name)) {
                return data;
            }
        }
        // The count grew but no city has the name, so the test fails with that name.
        throw new AssertionError(name);
    }

    /** From the first-run wizard, the manual button opens the search screen over the management list. */
    static CitySearchActivity openSearchFromWizard(MainActivity main) throws InterruptedException {
        // The wizard shows only when the app starts with no cities.
        await(() -> shown(main, LocationWizardFragment.class) != null);
        tap(main.findViewById(R.id.fg_location_btn_manual));
        // The manual button's start is recorded, so it is checked to be the search screen and that
        // screen is built from the intent.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CitySearchActivity.class.getName(), next.getComponent().getClassName());
        CitySearchActivity search = Robolectric.buildActivity(CitySearchActivity.class, next).setup().get();
        // The search screen opens on a list of top cities that loads asynchronously.
        await(() -> search.resultAdapter.getItemCount() > 0);
        return search;
    }

    @Test
    public void wizardOpensSearchWhichFiltersAndAddsTheCityToTheManagementList() throws Exception {
        MainActivity main = start();
        CitySearchActivity search = openSearchFromWizard(main);
        int topCities = search.resultAdapter.getItemCount();
        // Typing filters the loaded list locally, and "tok" leaves fewer rows than the full list
        // of top cities.
        search.searchInput.setText("tok");
        assertTrue(search.resultAdapter.getItemCount() < topCities);
        assertEquals(View.VISIBLE, search.clearButton.getVisibility());
        CityInfo picked = (CityInfo) search.resultAdapter.getItem(0);
        // Every remaining entry matched on its searchName.
        assertTrue(picked.searchName.contains("tok"));
        // Clearing brings back the full list and hides the clear button.
        tap(search.clearButton);
        assertEquals(topCities, search.resultAdapter.getItemCount());
        assertEquals(View.GONE, search.clearButton.getVisibility());
        // The list is filtered again, so row 0 is the city picked above.
        search.searchInput.setText("tok");

        RecyclerView list = search.findViewById(R.id.rv_search_result);
        // A RecyclerView has no child views until it is measured and laid out; a 1000×2000 layout
        // binds the first rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        tap(list.getChildAt(0));
        // The search screen finishes once the city has been stored.
        await(search::isFinishing);
        assertEquals(1, CityListManager.getCityCount());
        assertEquals(picked.name, CityListManager.getCitiesCopy().get(0).cityData.name);

        TrendFragment management = shown(main, TrendFragment.class);
        assertNotNull(management);
        // The management adapter follows the city list asynchronously.
        await(() -> management.adapter2.getItemCount() == 1);

        // Tapping the city leaves management for the main page on that city (the wizard's clear once left it empty).
        RecyclerView rows = management.binding.recyclerView;
        // Laid-out rows lag behind the adapter count, so they are awaited separately before a row
        // is tapped.
        await(() -> rows.getChildCount() == 1);
        tap(rows.getChildAt(0));
        await(() -> shown(main, MainFragment.class) != null);
        assertEquals(picked.name, ((TextView) shown(main, MainFragment.class).mainBinding.titleHolder).getText().toString());
    }

    @Test
    public void keyboardSearchListsTheOnlineCitiesAndAddsThePickedOne() throws Exception {
        // Served at the path the app requests for the query "Saitama". It holds one result with
        // key acc-saitama, an area, a country and a time zone.
        put(server.files, "/accuweather/search/Saitama.json", "[{\"Key\":\"acc-saitama\",\"LocalizedName\":\"Saitama\","
                + "\"Country\":{\"ID\":\"JP\",\"LocalizedName\":\"Japan\"},\"AdministrativeArea\":{\"LocalizedName\":\"Saitama-ken\"},\"TimeZone\":{\"Name\":\"Asia/Tokyo\",\"GmtOffset\":9},"
                + "\"GeoPosition\":{\"Latitude\":35.86,\"Longitude\":139.65}}]");
        MainActivity main = start();
        CitySearchActivity search = openSearchFromWizard(main);
        search.searchInput.setText("Saitama");
        Thread.sleep(320); // past the click guard's window, as typing takes
        // The keyboard's search action sends the online query and shows the hint right away.
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(search.searchHint.isShowing());
        // In real time: the hint gives the search 5 s.
        await(() -> search.currentQuery == null, 0);
        // The hint is gone once currentQuery is back to null, and the online answer has replaced
        // the list with its one city.
        assertFalse(search.searchHint.isShowing());
        assertEquals(1, search.resultAdapter.getItemCount());
        assertEquals("Saitama", ((CityInfo) search.resultAdapter.getItem(0)).name);

        RecyclerView list = search.findViewById(R.id.rv_search_result);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The sub line joins area and country with a comma and no space.
        assertEquals("Saitama-ken,Japan", ((TextView) list.getChildAt(0).findViewById(R.id.tv_search_item_sub)).getText().toString());
        tap(list.getChildAt(0));
        await(search::isFinishing);
        // The stored city keeps the key from the search answer.
        assertEquals("acc-saitama", CityListManager.getCitiesCopy().get(0).cityData.cityKey);
        // its served forecast shows without a pull
        RecyclerView rows = shown(main, TrendFragment.class).binding.recyclerView;
        await(() -> rows.getChildCount() == 1);
        TextView info = rows.getChildAt(0).findViewById(R.id.fg_management_item_tv_city_info);
        // The row text is also the assertion message, so a failure shows what was drawn.
        assertTrue(info.getText().toString(), info.getText().toString().startsWith("20°C"));
    }

    @Test
    public void aPickWithNoForecastSaysUpdateFailedAndAddsNothingThenAServedPickIsAdded() throws Exception {
        MainActivity main = start();
        CitySearchActivity search = openSearchFromWizard(main);
        // Top city 1 is read before the server changes, so its accuKey names the only forecast
        // file that will be served.
        CityInfo served = (CityInfo) search.resultAdapter.getItem(1);
        // only the second top city's forecast is served; the first answers 404 from every source
        server.files.remove("/worldweatheronline/aio");
        server.files.remove("/worldweatheronline/aio_nc");
        put(server.files, "/worldweatheronline/aio/" + served.accuKey + ".json", home.HomeHost.wwo());
        RecyclerView list = search.findViewById(R.id.rv_search_result);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        tap(list.getChildAt(0));
        // In real time: the failed fetch outlasts the hint's 5 s.
        await(() -> search.pendingCity == null, 0);
        assertEquals(main.getString(R.string.w_common_update_data_failed), ShadowToast.getTextOfLatestToast());
        // After the failure the screen stays open and the database is still empty.
        assertFalse(search.isFinishing());
        assertEquals(0, CityListManager.repository.countCities());

        // Row 1 is the city whose forecast is served, so this pick is added.
        tap(list.getChildAt(1));
        await(search::isFinishing, 0);
        assertEquals(1, CityListManager.getCityCount());
        assertEquals(served.accuKey, CityListManager.getCitiesCopy().get(0).cityData.accuKey);
    }

    @Test
    public void anEmptyKeyboardSearchAsksNothingAndKeepsTheTopCities() throws Exception {
        CitySearchActivity search = openSearchFromWizard(start());
        int topCities = search.resultAdapter.getItemCount();

        // An empty query sends nothing. currentQuery stays null and the list keeps its top cities.
        search.searchInput.setText("");
        Thread.sleep(320); // past the click guard's window
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(search.currentQuery);
        assertEquals(topCities, search.resultAdapter.getItemCount());

    }

    @Test
    public void folderTreeExpandsAndItsCityIsAdded() throws Exception {
        // The folder tree is used under the Japanese locale. The old default is restored in
        // finally, because Locale.setDefault affects the whole process.
        java.util.Locale locale = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.JAPAN);
        try {
            CitySearchActivity search = openSearchFromWizard(start());
            // The folder button appears asynchronously, so it is awaited before the tap.
            await(() -> search.folderButton.getVisibility() == View.VISIBLE);
            tap(search.folderButton);
            // The recorded intent is kept so the folder result can later be delivered back to the
            // search screen with it.
            Intent folderIntent = shadowOf(search).getNextStartedActivityForResult().intent;
            CityFolderActivity folders = Robolectric.buildActivity(CityFolderActivity.class, folderIntent).setup().get();
            RecyclerView rows = folders.findViewById(R.id.rv_search_result);
            int prefectures = folders.adapter.getItemCount();
            // A prefecture opens onto its districts, a district onto its towns with their cities.
            for (int depth = 0; depth < 2; depth++) {
                rows.measure(0, 0);
                rows.layout(0, 0, 1000, 20000);
                tap(rows.getChildAt(depth));
            }
            assertTrue(folders.adapter.getItemCount() > prefectures);
            // Scans for the first item that is a city rather than a folder entry.
            int city = 0;
            while (!(folders.adapter.getItem(city) instanceof CityInfo)) {
                city++;
            }
            CityInfo picked = (CityInfo) folders.adapter.getItem(city);
            rows.measure(0, 0);
            // 20000 px of height, so the picked row is laid out even far down the expanded list.
            rows.layout(0, 0, 1000, 20000);
            tap(rows.getChildAt(city));
            assertTrue(folders.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(folders).getResultCode());

            // The two activities were built separately, so the OK result is delivered to the
            // search screen by hand, with null data.
            shadowOf(search).receiveResult(folderIntent, Activity.RESULT_OK, null);
            await(search::isFinishing);
            assertEquals(picked.name, CityListManager.getCitiesCopy().get(0).cityData.name);
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }

    @Test
    public void managementDeletesWithConfirmationAndStopsAtTenCities() throws Exception {
        MainActivity main = start();
        TrendFragment management = openManagement(main);
        addCity("First");
        WeatherData second = addCity("Second");
        // The second city becomes the notification city, so deleting it below has to reset that
        // preference.
        UiPrefs.getPrefs().edit().putInt("noti.cityId", second.cityData.cityId).commit();
        UiPrefs.NotiPrefs.pendingPushVersion = null;
        await(() -> management.adapter2.getItemCount() == 2);
        RecyclerView rows = management.binding.recyclerView;
        await(() -> rows.getChildCount() == 2);

        // Delete the notification city: confirm in the dialog.
        View secondRow = rows.getChildAt(1);
        // Deleting only opens a confirmation dialog.
        tap(secondRow.findViewById(R.id.fg_management_item_btn_delete));
        assertTrue(management.dialog.isShowing());
        // The left button confirms the delete.
        tap(management.dialog.binding.leftButton);
        await(() -> CityListManager.getCityCount() == 1);
        assertNull(CityListManager.findCity(second.cityData.cityId));
        // The notification city is set to -1 once its city is deleted.
        assertEquals(-1, UiPrefs.getPrefs().getInt("noti.cityId", 0));
        await(() -> management.adapter2.getItemCount() == 1);
        // The last city offers no delete button.
        await(() -> rows.getChildCount() == 1);
        // With one city left, the delete button is hidden with INVISIBLE, so the row keeps its
        // layout.
        assertEquals(View.INVISIBLE, rows.getChildAt(0).findViewById(R.id.fg_management_item_btn_delete).getVisibility());

        // Ten cities besides the located one are the limit: add shows a message, not the search.
        for (int i = 0; i < 9; i++) {
            addCity("City" + i);
        }
        await(() -> management.otherCount == 10);
        // At the limit, the add button only shows a toast and starts no activity.
        tap(management.binding.addButton);
        assertEquals(main.getString(R.string.w_Manager_max_city_count), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

    }

    /** Permission granted and GPS on; the LocationManager the app locates with. */
    static LocationManager allowLocating() {
        // The lat/lon lookup answers Sapporo, Hokkaido, Japan, at the coordinates that
        // locateAtSapporo reports.
        put(server.files, "/worldweatheronline/latlon", "{\"search_api\":{\"result\":[{\"areaName\":[{\"value\":\"Sapporo\"}],\"region\":[{\"value\":\"Hokkaido\"}],"
                + "\"country\":[{\"value\":\"Japan\"}],\"latitude\":\"43.06\",\"longitude\":\"141.35\","
                + "\"timezone\":{\"zone\":\"Asia/Tokyo\",\"offset\":\"9.0\"}}]}}");
        // The data layer locates through the Application it was started with: one a process, here the first test's.
        LocationManager locations = null;
        // Both applications get the permissions and an enabled GPS provider; they may be the same
        // object. The returned manager belongs to WeatherApiState.context, the last one in the
        // array.
        for (Application app : new Application[]{RuntimeEnvironment.getApplication(), WeatherApiState.context}) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            locations = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
            shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        }
        return locations;
    }

    static void locateAtSapporo(LocationManager locations) {
        // A GPS fix stamped with the current wall time.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(43.06);
        fix.setLongitude(141.35);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);
    }

    @Test
    public void wizardLocatesAddsTheLocatedCityAndMovesOn() throws Exception {
        LocationManager locations = allowLocating();
        MainActivity main = start();
        await(() -> shown(main, LocationWizardFragment.class) != null);
        LocationWizardFragment wizard = shown(main, LocationWizardFragment.class);
        // With the permission granted and GPS on, the wizard shows the locating text before any
        // fix arrives.
        assertEquals(main.getString(R.string.w_Manager_locating), wizard.locateText.getText().toString());

        locateAtSapporo(locations);
        await(() -> CityListManager.getCitiesCopy().size() == 1);
        WeatherData located = CityListManager.getCitiesCopy().get(0);
        // The located city is marked primary.
        assertTrue(located.cityData.primary);
        assertEquals("Sapporo", located.cityData.name);
        // The management row's "country, area" comes from the lat/lon answer.
        assertEquals("Japan, Hokkaido", located.cityData.countryCode + ", " + located.cityData.adminArea);
        // After the located city is added, the wizard goes away and the main page is shown.
        await(() -> shown(main, LocationWizardFragment.class) == null);
        assertNotNull(shown(main, MainFragment.class));
    }

    /** The platform geocoder: the district and town of every position. */
    @Implements(Geocoder.class)
    public static class DistrictGeocoder {
        /**
         * Every position resolves to locality Sapporo and sub-locality Chuo, whatever the
         * coordinates or maxResults.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setLocality("Sapporo");
            address.setSubLocality("Chuo");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = DistrictGeocoder.class)
    public void managementLocateButtonAddsTheLocatedCityAndOffersItsNames() throws Exception {
        LocationManager locations = allowLocating();
        // A city already exists, so the app opens past the wizard.
        addCity("Tokyo");
        MainActivity main = start();
        TrendFragment management = openManagement(main);
        assertEquals(View.VISIBLE, management.binding.locateButton.getVisibility());

        tap(management.binding.locateButton);
        locateAtSapporo(locations);
        await(() -> CityListManager.getCitiesCopy().size() == 2);
        // The located city is listed first and takes the sub-locality, Chuo, as its display name.
        WeatherData located = CityListManager.getCitiesCopy().get(0);
        assertTrue(located.cityData.primary);
        assertEquals("Chuo", located.cityData.displayName);

        // The name chooser offers the located city's names; picking one renames it.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView names = ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_RecyclerView);
        names.measure(0, 0);
        names.layout(0, 0, 1000, 1000);
        // Two names are offered, and row 1 renames the city to Sapporo, the locality.
        assertEquals(2, names.getChildCount());
        tap(names.getChildAt(1));
        await(() -> "Sapporo".equals(CityListManager.getCitiesCopy().get(0).cityData.displayName));
        // Renaming changes the name only; it adds no city.
        assertEquals(2, CityListManager.getCityCount());
    }

    @Test
    public void locationServiceOffOffersItsSettingsAndReportsTheRefusal() throws Exception {
        addCity("Tokyo");
        MainActivity main = start();
        // The permission is granted but both the GPS and network providers are off, so locating
        // has to ask for the location service.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) main.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        TrendFragment management = openManagement(main);

        tap(management.binding.locateButton);
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.app_base_permission_msg_open_location_service), shadowOf(dialog).getMessage().toString());
        // The positive button opens the location source settings for a result.
        tap(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        org.robolectric.shadows.ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());

        // Back from the settings with the service still off: the refusal is reported.
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        // The refusal is reported as an analytics event with this exact name.
        await(() -> analytics.AnalyticsClient.instance.events.contains("LocateFailed:reason:RefuseToEnableLocationServices"));
        // Only the city added at the start is listed.
        assertEquals(1, CityListManager.getCityCount());
    }

    /** The management screen over the main activity, as the drawer header and launchTo=management open it. */
    static TrendFragment openManagement(MainActivity main) throws InterruptedException {
        // Once the splash has ended (with no city, on the wizard).
        await(() -> shown(main, LocationWizardFragment.class) != null || shown(main, MainFragment.class) != null);
        // The management fragment is swapped in directly, and runPendingActions is called before
        // waiting.
        main.replaceWithFragment(main.createManagementFragment());
        main.runPendingActions();
        // The wait includes adapter2, because callers read it right after.
        await(() -> shown(main, TrendFragment.class) != null && shown(main, TrendFragment.class).adapter2 != null);
        return shown(main, TrendFragment.class);
    }

    @Test
    public void dragReordersTheCitiesAndStoresTheOrder() throws Exception {
        TrendFragment management = openManagement(start());
        for (String name : new String[]{"First", "Second", "Third"}) {
            addCity(name);
        }
        RecyclerView rows = management.binding.recyclerView;
        await(() -> rows.getChildCount() == 3);
        // The current event is kept so the wait below needs a new event object; the event from
        // before the drag could already have type 5.
        CityListManager.CityListEvent before = CityListManager.state.getValue();

        // Long-press the first row and drag it below the third.
        View first = rows.getChildAt(0);
        float x = first.getWidth() / 2f;
        float y = first.getTop() + first.getHeight() / 2f;
        // The press is held for 1 s of looper time, longer than the long-press timeout, so the
        // press turns into a drag.
        long down = android.os.SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        float end = rows.getChildAt(2).getBottom();
        // Moves 10 px per event, 20 ms apart, until the finger passes the third row's bottom. For
        // example, from y 50 to a bottom of 300 takes 25 moves.
        while (y < end) {
            y += 10;
            rows.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_MOVE, x, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        rows.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x, y, 0));
        await(() -> CityListManager.state.getValue() != before && CityListManager.state.getValue().type == 5);

        ArrayList<String> listed = new ArrayList<>();
        for (WeatherData city : CityListManager.getCitiesCopy()) {
            listed.add(city.cityData.name);
        }
        // The first row dropped below the third, so it is now last.
        assertEquals(java.util.Arrays.asList("Second", "Third", "First"), listed);
        // The order is stored: the list reads back from the database in it.
        await(() -> "First".equals(CityListManager.repository.loadCities().get(2).name));
    }

    @Test
    public void unitSwitchShowsTheRowsInTheChosenUnit() throws Exception {
        WeatherData city = addCity("Tokyo");
        MainActivity main = start();
        // The forecast is loaded before management opens, so the row shows a temperature.
        await(() -> city.selector.getCurrentHourly() != null);
        TrendFragment management = openManagement(main);
        RecyclerView rows = management.binding.recyclerView;
        await(() -> rows.getChildCount() == 1);
        TextView info = rows.getChildAt(0).findViewById(R.id.fg_management_item_tv_city_info);
        assertTrue(info.getText().toString(), info.getText().toString().startsWith("20°C"));

        tap(management.binding.fahrenheitText);
        // 20 °C shows as 68 °F, because 20 × 9/5 + 32 = 68.
        assertTrue(info.getText().toString(), info.getText().toString().startsWith("68°F"));
        // The chosen unit is drawn at full alpha and the other at 0.3.
        assertEquals(1f, management.binding.fahrenheitText.getAlpha(), 0.01f);
        assertEquals(0.3f, management.binding.celsiusText.getAlpha(), 0.01f);

        tap(management.binding.celsiusText);
        assertTrue(info.getText().toString(), info.getText().toString().startsWith("20°C"));
    }

    @Test
    public void refusedPermissionExplainsAndOffersTheAppSettings() throws Exception {
        MainActivity main = start();
        LocationWizardFragment wizard;
        await(() -> shown(main, LocationWizardFragment.class) != null);
        wizard = shown(main, LocationWizardFragment.class);
        // Without the permission the wizard explains why it needs it and stays idle.
        assertEquals(main.getString(R.string.app_base_permission_msg_allow_location_explain), wizard.locateText.getText().toString());

        // The OK button asks for the location permission.
        tap(main.findViewById(R.id.fg_location_btn_ok));
        // If a permission request was recorded, both permissions are answered as denied through
        // the activity's callback, with request code 2203. The dialog is expected either way.
        String[] asked = shadowOf(main).getLastRequestedPermission() == null ? null : shadowOf(main).getLastRequestedPermission().requestedPermissions;
        if (asked != null) {
            main.onRequestPermissionsResult(2203, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        }
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // After the refusal, the dialog's message is the one about going to the settings.
        assertEquals(main.getString(R.string.app_base_permission_msg_allow_location_explain_jump), shadowOf(dialog).getMessage().toString());
        // No city is added after the refusal.
        assertEquals(0, CityListManager.getCityCount());
    }
}
