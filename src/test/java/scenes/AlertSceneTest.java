/*
 * Checks that an intent with launchTo=alert and a cityId opens AlertScene on MainActivity and that
 * its list keeps only quakes passing every filter. The rule serves one quake per case: near and
 * strong within hours (two of them), near but weak, strong but far, and near and strong but two
 * days old. The test first has the city load its data, then starts the activity, finds the scene
 * among its fragments, checks the list and its first row, opens a detail and goes back.
 */
package scenes;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.FrameLayout;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

import org.junit.Rule;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.alert.AlertSceneHelper;
import app.scene.AlertScene;
import app.weather.GeoLocation;
import app.weather2.CityListManager;

import fenvaro.app.weather.weather_05.MainActivity;
import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;

/** The alert page opened from a notification's launchTo=alert: nearby, strong, recent quakes. */
@RunWith(RobolectricTestRunner.class)
public class AlertSceneTest {
    /**
     * Read once per class, so every quake time is relative to class load.
     */
    private static final long NOW = System.currentTimeMillis();

    @Rule
    public final SceneHost.Server server = new SceneHost.Server().answer(
            "/earthquakes/feed/v1.0/summary/2.5_week.geojson", "{\"features\":["
                    + quake("near-strong", 5.1, NOW - 3_600_000L, 140.1, 35.5)
                    + "," + quake("near-strong-2", 4.6, NOW - 7_200_000L, 139.2, 36.0)
                    + "," + quake("near-weak", 3.0, NOW - 3_600_000L, 139.9, 35.6)
                    + "," + quake("far-strong", 6.2, NOW - 3_600_000L, -70.0, -20.0)
                    + "," + quake("near-old", 5.5, NOW - 2 * 86_400_000L, 140.0, 35.4) + "]}");

    /**
     * Builds one GeoJSON feature; the title is "M <mag> - <id>" and coordinates go longitude
     * first, e.g. quake("near-weak", 3.0, t, 139.9, 35.6) lies at 35.6N 139.9E.
     */
    private static String quake(String id, double mag, long time, double lon, double lat) {
        return String.format(Locale.US, "{\"id\":\"%s\",\"properties\":{\"mag\":%.1f,\"magType\":\"mb\",\"time\":%d,"
                + "\"title\":\"M %.1f - %s\"},\"geometry\":{\"coordinates\":[%.2f,%.2f,10.0]}}", id, mag, time, mag, id, lon, lat);
    }

    @After
    public void removeCities() {
        SceneHost.removeCities();
    }

    @Test
    public void listsOnlyStrongRecentQuakesNearTheCityAndBackLeavesTheDetail() {
        int cityId = SceneHost.addCity(7, "Tokyo", "JP", 35.68, 139.69);
        // The wait below expects all five served quakes stored on the city, before any filtering.
        CityListManager.findCity(cityId).updateWeatherData(new int[0], 256);
        SceneHost.waitFor(() -> CityListManager.findCity(cityId).getAirQualityList().size() == 5);

        Intent intent = new Intent().putExtra("launchTo", "alert").putExtra("cityId", cityId);
        MainActivity activity = SceneHost.main(intent);
        SceneHost.waitFor(() -> scene(activity) != null && scene(activity).contentView != null);
        AlertScene scene = scene(activity);
        SceneHost.waitFor(() -> scene.contentView.getParent() != null);
        AlertSceneHelper helper = (AlertSceneHelper) ((_HelperRootView) ((FrameLayout) scene.binding.container).getChildAt(0)).helper;
        // Only the two near, strong, recent quakes remain, with near-strong (M5.1, one hour ago)
        // ahead of near-strong-2.
        assertEquals(2, helper.items.size());
        assertEquals("near-strong", ((GeoLocation) helper.items.get(0)).name);

        RecyclerView list = helper.binding.alertList;
        // Measured and laid out by hand so the rows exist as child views.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // A row reads the title, then the magnitude with two decimals followed by its magType.
        assertEquals("M 5.1 - near-strong\n5.10mb\n", SceneHost.texts(list.getChildAt(0)));
        list.getChildAt(0).performClick();
        // Back is pressed only after the slide animation ends; it must hide the detail panel and
        // show the list again.
        SceneHost.waitFor(() -> helper.binding.mainPanel.getVisibility() == View.VISIBLE && !helper.slideAnimator.animator.isRunning());
        activity.getOnBackPressedDispatcher().onBackPressed();
        SceneHost.waitFor(() -> helper.binding.mainPanel.getVisibility() == View.GONE && list.getVisibility() == View.VISIBLE);
    }

    /**
     * Returns null until the AlertScene fragment is added, so callers wait on it.
     */
    private static AlertScene scene(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AlertScene) return (AlertScene) f;
        }
        return null;
    }
}
