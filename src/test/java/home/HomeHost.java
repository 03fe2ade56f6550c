package home;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.citydata.CityDataEntity;
import app.onboarding.ForecastListBase;
import app.util2.ClickGuard;
import app.weather.CityData;
import app.weather.home.ForecastPage;
import app.weather.home.MainFragment;
import app.weather2.CityListManager;
import fenvaro.app.weather.weather_05.LaunchActivity;
import fenvaro.app.weather.weather_05.MainActivity;
import standin.StandInServer;

/** Starts the app as its launcher does, with cities stored as the app keeps them and forecasts from the stand-in server. */
public final class HomeHost {

    /** The stand-in server answering the weather proxy; without forecasts it answers nothing for them. */
    static final class Server extends ExternalResource {
        /**
         * Chosen per test class: true also serves the forecast answer, false only the proxy URL
         * answer.
         */
        private final boolean forecasts;
        private StandInServer server;

        Server(boolean forecasts) {
            this.forecasts = forecasts;
        }

        @Override
        protected void before() throws Throwable {
            HashMap<String, byte[]> files = new HashMap<>();
            // The proxy URL answer names weather.example as the host and is stamped with the
            // current time.
            put(files, "/weather/url", "{\"data\":{\"url\":\"https://weather.example\",\"name\":\"local\",\"timestamp\":"
                    + System.currentTimeMillis() + "}}");
            if (forecasts) {
                put(files, "/worldweatheronline/aio_nc", wwo());
            }
            // Started in before() for each test and closed in after().
            server = StandInServer.start(files);
        }

        @Override
        protected void after() {
            server.close();
        }
    }

    static void put(HashMap<String, byte[]> files, String path, String json) {
        files.put(path, json.getBytes(StandardCharsets.UTF_8));
    }

    /** Three days of World Weather Online forecasts, eight periods a day, from today (UTC). */
    public static String wwo() {
        // Dates are formatted in UTC, so day 0 is today's UTC date even when the local date
        // differs.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        StringBuilder b = new StringBuilder("{\"data\":{\"weather\":[");
        for (int d = 0; d < 3; d++) {
            // d * 86_400_000L steps one day per entry in long arithmetic, so d = 2 gives now plus
            // 172,800,000 ms.
            b.append(d == 0 ? "" : ",").append("{\"date\":\"").append(f.format(new Date(System.currentTimeMillis() + d * 86_400_000L)))
                    .append("\",\"maxtempF\":\"77\",\"mintempF\":\"59\",\"sunHour\":\"10\",\"uvIndex\":\"5\",\"astronomy\":[{\"sunrise\":\"06:00 AM\",")
                    .append("\"sunset\":\"06:00 PM\",\"moonrise\":\"08:00 PM\",\"moonset\":\"07:00 AM\"}],\"hourly\":[");
            // Eight entries a day with time h * 300, giving 0, 300, up to 2100. Every entry
            // repeats the same values (68°F, dew point 10°C, wind 8 km/h at 80°) that the detail
            // tests assert on.
            for (int h = 0; h < 8; h++) {
                b.append(h == 0 ? "" : ",").append("{\"time\":\"").append(h * 300).append("\",\"tempF\":\"68\",\"FeelsLikeC\":\"20\",")
                        .append("\"DewPointC\":\"10\",\"windspeedKmph\":\"8\",\"winddirDegree\":\"80\",\"winddir16Point\":\"E\",\"weatherCode\":\"113\",")
                        .append("\"weatherDesc\":[{\"value\":\"Sunny\"}],\"humidity\":\"50\",\"pressure\":\"1012\",\"visibility\":\"10\",\"cloudcover\":\"5\",")
                        .append("\"precipMM\":\"0.0\",\"chanceofrain\":\"10\",\"chanceofsnow\":\"0\"}");
            }
            b.append("]}");
        }
        return b.append("]}}").toString();
    }

    /** Stores a city, with the names it may be shown under, as the app keeps one and reloads the city list. */
    static void addCity(int cityId, String name, String countryCode, String... aliases) {
        // Waits while CityListManager.loading is true before adding.
        waitFor(() -> !CityListManager.loading);
        // Every city gets the coordinates 35.68, 139.76, the time zone Asia/Tokyo and the key
        // key-<id>, for example key-1 for city 1.
        CityData city = new CityData(cityId, cityId, name, new ArrayList<>(Arrays.asList(aliases)), name, false, 9, "Asia/Tokyo", countryCode, name, name, "Country",
                35.68, 139.76, "key-" + cityId, null, null, null, null, null, null);
        // the database is not for the main thread
        Thread store = new Thread(() -> {
            CityListManager.repository.database.cityDao().insert(new CityDataEntity(city));
            // Reloads the list after the insert so findCity can see the new row.
            CityListManager.reloadCities(true);
        });
        store.start();
        // Done when the thread has ended and the list holds the city id.
        waitFor(() -> !store.isAlive() && CityListManager.findCity(cityId) != null);
    }

    /** The launcher activity's start, then the main activity it opens, up to its main page. */
    static MainActivity launch() {
        // looping animations run to their end at once, as with animations off
        ValueAnimator.setDurationScale(0f);
        // Starts the launcher with the package's launch intent. setup() takes it through create,
        // start and resume.
        LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class, RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())).setup().get();
        // The wait loops until the launcher has queued a started intent, which then opens
        // MainActivity.
        waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitFor(() -> shown(main, MainFragment.class) != null);
        return main;
    }

    /**
     * Only resumed fragments count, so one that is still starting or sits in the back stack is not
     * returned. The first match in the manager's list wins.
     */
    static <F extends Fragment> F shown(MainActivity main, Class<F> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isResumed()) {
                return type.cast(f);
            }
        }
        return null;
    }

    static <F extends Fragment> F waitShown(MainActivity main, Class<F> type) {
        // shown() is called again after the wait to return the match the wait found.
        waitFor(() -> shown(main, type) != null);
        return shown(main, type);
    }

    /** The page bound to the given pager position. */
    static ForecastPage page(MainFragment fragment, int position) {
        // Pages are looked up in the adapter's liveViews by position, so a page not yet created
        // keeps the wait looping.
        waitFor(() -> find(fragment, position) != null);
        return find(fragment, position);
    }

    private static ForecastPage find(MainFragment fragment, int position) {
        for (ForecastListBase page : fragment.pagerAdapter.liveViews) {
            if (page.position == position) {
                return (ForecastPage) page;
            }
        }
        return null;
    }

    /** A tap, as the user makes it: past the double-tap guard. */
    static void tap(View view) {
        assertNotNull(view);
        // Setting lastClickTime one second back makes the guard see no recent click, so taps close
        // together are not dropped.
        ClickGuard.lastClickTime = System.currentTimeMillis() - 1000;
        view.performClick();
        // Advances the main looper by 400 ms so that what the click posted gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** Runs the main looper, letting worker threads finish, until the condition holds (15 s at most). */
    static void waitFor(BooleanSupplier condition) {
        // Allows at most 750 rounds. Each round moves the main looper's clock 100 ms and sleeps 20
        // ms of real time for the workers: 750 × 20 ms is the 15 s limit, while the looper clock
        // moves up to 75 s.
        for (int i = 0; i < 750 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait with an unchecked exception.
                throw new RuntimeException(e);
            }
        }
        // A last idle runs whatever is due now, and the condition is checked once more before
        // failing with an AssertionError.
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }

    private HomeHost() {
    }
}
