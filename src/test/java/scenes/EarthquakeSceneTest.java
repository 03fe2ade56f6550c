/*
 * Checks the earthquake scene: quakes served in USGS GeoJSON become list rows and map markers, and
 * choosing either one moves the camera and marks the same quake on the other. A ProxyMap handed to
 * the scene's map view records pins, camera and info windows. row() lays the list out and finds a
 * quake's row by its title, so assertions do not depend on row order.
 */
package scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.resources.ViewIds;
import app.scene.EarthquakeScene;

import fenvaro.lib.weather.ui_helper.google_map._GmsMapView;

/** The earthquake map page: quakes from the USGS feed as markers and list rows that select each other. */
@RunWith(RobolectricTestRunner.class)
public class EarthquakeSceneTest {
    /**
     * Read once per class, so every served quake is one hour old.
     */
    private static final long NOW = System.currentTimeMillis();

    /**
     * Two strong quakes and one at M3.0; the test expects three rows but only two pins.
     */
    @Rule
    public final SceneHost.Server server = new SceneHost.Server().answer(
            "/earthquakes/feed/v1.0/summary/2.5_week.geojson", "{\"features\":["
                    + quake("north", 5.1, 142.0, 38.0) + "," + quake("south", 4.8, 131.0, 31.0) + "," + quake("weak", 3.0, 139.9, 35.6) + "]}");

    private static String quake(String id, double mag, double lon, double lat) {
        return String.format(Locale.US, "{\"id\":\"%s\",\"properties\":{\"mag\":%.1f,\"magType\":\"mb\",\"time\":%d,"
                + "\"title\":\"M %.1f - %s\"},\"geometry\":{\"coordinates\":[%.2f,%.2f,10.0]}}", id, mag, NOW - 3_600_000L, mag, id, lon, lat);
    }

    @After
    public void removeCities() {
        SceneHost.removeCities();
    }

    @Test
    public void quakesBecomeMarkersAndRowsThatSelectEachOther() throws Exception {
        int cityId = SceneHost.addCity(7, "Tokyo", "JP", 35.68, 139.69);
        EarthquakeScene scene = SceneHost.open(SceneHost.main(), new EarthquakeScene(), cityId);
        ProxyMap map = new ProxyMap();
        map.deliverTo(((_GmsMapView) scene.contentView.findViewById(ViewIds.base_google_map_GmsMapView)).mapView);
        RecyclerView list = scene.contentView.findViewById(ViewIds.base_earthquake_RecyclerView);
        SceneHost.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(2, map.pins.size());
        // Pin order is not fixed, so the north pin is picked by its snippet.
        ProxyMap.Pin north = map.pins.get(0).options.getSnippet().endsWith("north") ? map.pins.get(0) : map.pins.get(1);
        assertEquals("M 5.1 - north", north.options.getSnippet());

        // A row tap centres the camera on that quake at zoom 7 and shows its coordinates in the
        // row.
        row(list, "south").performClick();
        assertEquals(new LatLng(31.0, 131.0), map.camera.target);
        assertEquals(7f, map.camera.zoom, 0f);
        assertTrue(SceneHost.texts(row(list, "south")).contains("31.000°N,131.000°E"));

        // A marker tap is handled, opens the marker's info window, moves the camera, and moves the
        // coordinates from the south row to the north row.
        assertTrue(map.tap(north));
        assertTrue(north.infoShown);
        assertEquals(new LatLng(38.0, 142.0), map.camera.target);
        assertTrue(SceneHost.texts(row(list, "north")).contains("38.000°N,142.000°E"));
        assertFalse(SceneHost.texts(row(list, "south")).contains("31.000°N"));
    }

    /** The list laid out, then the row of the quake with that id. */
    private static View row(RecyclerView list, String id) {
        // Lets pending work run, then lays the list out tall enough for all three rows to be
        // bound.
        SceneHost.waitFor(() -> true);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Requiring the newline after " - id" ties the match to the end of the title, so one
            // id cannot match inside a longer one.
            if (SceneHost.texts(list.getChildAt(i)).contains(" - " + id + "\n")) return list.getChildAt(i);
        }
        // Fails with the id instead of returning null, so a missing row is named.
        throw new AssertionError("no row for " + id);
    }
}
