/*
 * Runs the app under Robolectric from its manifest's launcher intent and checks which page each
 * kind of start reaches. launch() takes the launcher activity through its splash delay and hands
 * the intent it started to a new main activity. waitFor() then alternates real sleeps with
 * main-looper idling until a fragment of the wanted class is resumed. Tests that need a saved city
 * call storeCity() before launching, so the start finds one in the database.
 */
package start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppWorkers;
import app.citydata.CityDataEntity;
import app.ui.location.LocationWizardFragment;
import app.weather.CityData;
import app.weather.home.MainFragment;
import app.weather2.CityListManager;
import fenvaro.app.weather.weather_05.LaunchActivity;
import fenvaro.app.weather.weather_05.MainActivity;
import fenvaro.app.weather.weather_05.WeatherApp;
import net.fenvaro.android.xmlparser.widget.dialog.RateDialog;
import weather.settings.PromotionFragment;

/** The app starts from its manifest (Application, launcher activity) and reaches its first page. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /** The pages' spinners and looping animations run to their end at once, as with animations off. */
    @Before
    public void animationsOff() {
        ValueAnimator.setDurationScale(0f);
    }

    /**
     * Runs after every test, whether it passed or failed, so the next test starts only once
     * AppWorkers.drain() has returned.
     */
    @After
    public void finishWork() {
        AppWorkers.drain();
    }

    /** Starts the launcher activity, runs its splash countdown and starts the main activity it opens. */
    static MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Checks that Robolectric built the Application the manifest names before anything else
        // runs.
        assertTrue(app instanceof WeatherApp);
        // The intent comes from the package manager's launcher entry, as a home-screen tap would;
        // setup() takes the activity through create, start and resume.
        LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // Advances the paused main looper's clock by 3 s and runs every task posted or due within
        // it; a splash delay longer than that leaves next null below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Robolectric records the started intent instead of starting the activity, so the test
        // builds the main activity itself from it.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertNotNull("the launcher starts the main activity", next);
        assertTrue(launcher.isFinishing());
        // Built from the launcher's own intent, so any extras the launcher added reach
        // MainActivity.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Lets the main looper and the app's worker threads run until the page shows. */
    static void waitFor(MainActivity main, Class<? extends Fragment> page) throws InterruptedException {
        // The limit is wall time: each pass sleeps at least 20 ms, so at most about 1 500 passes
        // run before the assert fails.
        long end = System.currentTimeMillis() + 30_000;
        while (!shows(main, page)) {
            // Checked on each pass, so a page that never shows fails with its class name instead
            // of hanging.
            assertTrue("timed out waiting for " + page.getSimpleName(), System.currentTimeMillis() < end);
            // A real sleep, because worker threads run on the wall clock, which idleFor does not
            // advance.
            Thread.sleep(20);
            // Then runs the main-thread tasks that worker results posted, plus delayed ones due
            // within 100 ms of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * A page counts only while a fragment of that class or a subclass is resumed; getFragments
     * lists this manager's own fragments, not child fragments.
     */
    static boolean shows(MainActivity main, Class<? extends Fragment> page) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.isResumed()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Inserts one city straight into the database and reloads the city list, so a launch after
     * this call finds a stored city.
     */
    static void storeCity() {
        CityListManager.awaitLoaded();
        CityData city = new CityData(1, 1, "Tokyo", null, "Tokyo", false, 9, "Asia/Tokyo", "Tokyo", "Japan", "JP", "Kanto",
                35.68, 139.76, "acc-1", null, null, null, null, null, null);
        CityListManager.repository.database.cityDao().insert(new CityDataEntity(city));
        CityListManager.reloadCities(true);
    }

    @Test
    public void noCityOpensTheLocationWizard() throws InterruptedException {
        // Each Robolectric test gets a fresh application and data directory, so no city is stored
        // here.
        MainActivity main = launch();
        waitFor(main, LocationWizardFragment.class);
        // The splash fragment must have been removed, not just covered by the wizard.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("splash"));
    }

    @Test
    public void aStoredCityOpensTheMainPage() throws InterruptedException {
        storeCity();
        MainActivity main = launch();
        waitFor(main, MainFragment.class);
        assertFalse(shows(main, LocationWizardFragment.class));
    }

    @Test
    public void backOnTheMainPageAsksBeforeExit() throws InterruptedException {
        storeCity();
        MainActivity main = launch();
        waitFor(main, MainFragment.class);
        main.onBackPressed();
        // Runs the pending main-thread work, including the dialog's fragment transaction, so
        // findFragmentByTag can see it.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(RateDialog.TAG));
        assertFalse(main.isFinishing());
    }

    @Test
    public void aLaunchToIntentOpensItsPage() throws InterruptedException {
        storeCity();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("launchTo", "settings").putExtra("startBy", "shortcut");
        // Built directly, without the launcher, so only the launchTo and startBy extras decide the
        // first page.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitFor(main, PromotionFragment.class);
    }
}
