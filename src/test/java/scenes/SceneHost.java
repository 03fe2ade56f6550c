/*
 * Shared steps for the scene tests, all driving Robolectric's main looper by hand. A test adds a
 * city with addCity, starts the activity with main, pushes a scene with open, and then waits with
 * waitFor for what the scene loads. removeCities in @After empties the city list that outlives the
 * test. Server is a JUnit rule answering fixed bytes per path, and texts reads a view tree's
 * visible text.
 */
package scenes;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import app.AppWorkers;
import app.ui.loading.BaseLoadingFragment;
import app.citydata.CityDataEntity;
import app.util.UsgsEarthquakeProvider;
import app.weather.CityData;
import app.weather2.CityListManager;

import fenvaro.app.weather.weather_05.MainActivity;

import standin.StandInServer;

/** Opens detail scenes as the main activity opens them, for a city added as the app adds one. */
final class SceneHost {

    /**
     * The stand-in server for the fixed hosts, a rule of each test: started inside Robolectric's
     * environment, after it puts its security provider first, so that server and client agree on TLS.
     */
    static final class Server extends ExternalResource {
        private final HashMap<String, byte[]> files = new HashMap<>();
        private StandInServer server;

        /** Path, then the test resource under scenes/ answered for it, for each pair. */
        Server(String... pathsAndResources) {
            // Arguments come in pairs, so an odd count makes the last resource index run past the
            // array.
            for (int i = 0; i < pathsAndResources.length; i += 2) {
                // Resources are read from the classpath under /scenes/; a missing one gives a null
                // stream and fails the constructor.
                try (InputStream in = SceneHost.class.getResourceAsStream("/scenes/" + pathsAndResources[i + 1])) {
                    files.put(pathsAndResources[i], in.readAllBytes());
                } catch (java.io.IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }

        /**
         * Adds or replaces a path's body from a string, encoded as UTF-8, and returns this so
         * calls chain after the constructor.
         */
        Server answer(String path, String body) {
            files.put(path, body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return this;
        }

        @Override
        protected void before() throws Throwable {
            server = StandInServer.start(files);
        }

        @Override
        protected void after() {
            server.close();
        }
    }

    /**
     * The main activity, resumed. Not made visible: Robolectric's idle() after that would run the
     * main page's endless animations for ever; the tests run the looper's clock step by step.
     */
    static MainActivity main() {
        return main(null);
    }

    static MainActivity main(android.content.Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).create().start().postCreate(null).resume().get();
    }

    /**
     * Stores a city as the app keeps one and reloads the city list; returns its id. A quake feed an
     * earlier test downloaded goes first: the data layer keeps it for an hour under the first test's
     * Application, which it holds for the whole process, so this test's server answers the feed.
     */
    static int addCity(int cityId, String name, String countryCode, double lat, double lon) {
        CityListManager.awaitLoaded();
        // listFiles gives null when the cache directory does not exist, which is handled as an
        // empty array.
        File[] feeds = new File(UsgsEarthquakeProvider.cacheDir()).listFiles();
        for (File feed : feeds == null ? new File[0] : feeds) feed.delete();
        // The id also makes the two keys: city 7 gets key-7 and acc-7.
        CityData city = new CityData(cityId, cityId, name, null, name, false, 9, "Asia/Tokyo", countryCode, name, name, "Japan",
                lat, lon, "key-" + cityId, "acc-" + cityId, null, null, null, null, null);
        CityListManager.repository.database.cityDao().insert(new CityDataEntity(city));
        CityListManager.reloadCities(true);
        // Returns only once the reloaded list holds the city.
        waitFor(() -> CityListManager.findCity(cityId) != null);
        return cityId;
    }

    /** Removes the stored cities again, the city list being static, once the app's workers are done. */
    static void removeCities() {
        // Workers are drained before the deletes and again after the reload, so none is still
        // running when the next test starts.
        AppWorkers.drain();
        for (app.weather2.WeatherData data : CityListManager.getCitiesCopy()) {
            CityListManager.repository.database.cityDao().deleteById(data.cityData.cityId);
        }
        CityListManager.reloadCities(true);
        waitFor(() -> CityListManager.getCityCount() == 0);
        AppWorkers.drain();
    }

    static <T extends BaseLoadingFragment> T open(MainActivity activity, T scene, int cityId) {
        Bundle args = new Bundle();
        args.putInt("cityId", cityId);
        scene.initActivity(activity, args);
        activity.enqueueFragment(scene);
        // Done once the scene's content view exists and has been attached to a parent.
        waitFor(() -> scene.contentView != null && scene.contentView.getParent() != null);
        return scene;
    }

    /** Runs the main looper (100 ms of its clock a step), letting worker threads finish, until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        // At most 500 steps: up to 50 seconds of looper time and about 10 seconds of real sleep
        // before giving up.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                // The real sleep gives worker threads time, since advancing the looper's clock
                // runs only main-thread tasks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A last idle runs whatever is due now, and the condition is checked once more before
        // failing.
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) throw new AssertionError("condition not reached");
    }

    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // A view that is not VISIBLE is skipped with its whole subtree; visible TextViews each add
        // their text and a newline, in depth-first order.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
