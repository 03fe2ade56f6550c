/*
 * Checks the air-quality scene against canned WAQI replies: the rule answers the geo feed for the
 * city's coordinates and the map-bounds query. Each test adds a Tokyo city, opens the scene on
 * MainActivity and waits for views to fill. The chart test reaches through the scene's container
 * into the page helper to read the AirQualityDailyCard's mode and plotted values, while the map
 * test hands a ProxyMap to the scene's map view to record its camera and markers. The @After hook
 * removes the added cities.
 */
package scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Rule;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.google.android.gms.maps.model.LatLng;

import app.airquality.ui.AirQualityDailyCard;
import app.airquality.ui.AirQualityPageHelper;
import app.resources.AppGlobals;
import app.resources.ViewIds;
import app.scene.AirQualityScene;

import fenvaro.app.weather.weather_05.MainActivity;
import fenvaro.lib.weather.ui_helper.activity.AirQualityMapActivity;
import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;
import fenvaro.lib.weather.ui_helper.google_map._GmsMapView;

import pages.PageListener;

/** The air-quality page: gauge and pollutants from WAQI, the daily chart and its pollutant buttons, the stations map. */
@RunWith(RobolectricTestRunner.class)
public class AirQualitySceneTest {

    /**
     * The geo path holds the coordinates with seven decimals, so it answers only a city added at
     * 35.68, 139.69 as below. Of the two bounds stations, Koto has aqi "-", and the map test
     * expects Shinjuku as the only pin.
     */
    @Rule
    public final SceneHost.Server server = new SceneHost.Server().answer("/feed/geo:35.6800000;139.6900000/index.json", waqi())
            .answer("/map/bounds/index.json", "{\"status\":\"ok\",\"data\":[{\"lat\":35.7,\"lon\":139.7,\"aqi\":\"42\",\"station\":{\"name\":\"Shinjuku\"}},"
                    + "{\"lat\":35.6,\"lon\":139.8,\"aqi\":\"-\",\"station\":{\"name\":\"Koto\"}}]}");

    /**
     * Builds a feed reply with current values and three-day daily lists for pm25, pm10 and o3.
     * Numbers step by 100 per pollutant p and 1 per day i, e.g. pm10 (p=1) on day 0 gives avg 130,
     * max 140, min 120, so each chart mode plots distinct values. Days count from the device
     * clock, so day 0 is always the current date.
     */
    private static String waqi() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String[] lists = new String[3];
        for (int p = 0; p < 3; p++) {
            StringBuilder daily = new StringBuilder();
            for (int i = 0; i < 3; i++) {
                daily.append(i == 0 ? "" : ",").append(String.format(Locale.US, "{\"avg\":%d,\"max\":%d,\"min\":%d,\"day\":\"%s\"}",
                        30 + 100 * p + i, 40 + 100 * p + i, 20 + 100 * p + i, day.format(new Date(System.currentTimeMillis() + i * 86_400_000L))));
            }
            lists[p] = "[" + daily + "]";
        }
        // The overall aqi 57 and the pm10 value 20 are what the gauge test reads back.
        return "{\"status\":\"ok\",\"data\":{\"aqi\":\"57\",\"time\":{\"iso\":\"2026-12-13T10:00:00+09:00\",\"v\":1797130800},"
                + "\"iaqi\":{\"pm25\":{\"v\":\"57\"},\"pm10\":{\"v\":\"20\"},\"so2\":{\"v\":\"2\"},\"co\":{\"v\":\"3\"},\"no2\":{\"v\":\"10\"},\"o3\":{\"v\":\"30\"}},"
                + "\"forecast\":{\"daily\":{\"pm25\":" + lists[0] + ",\"pm10\":" + lists[1] + ",\"o3\":" + lists[2] + "}}}}";
    }

    @After
    public void removeCities() {
        SceneHost.removeCities();
    }

    @Test
    public void showsTheIndexAndSwitchesTheDailyChart() {
        int cityId = SceneHost.addCity(7, "Tokyo", "JP", 35.68, 139.69);
        MainActivity activity = SceneHost.main();
        AirQualityScene scene = SceneHost.open(activity, new AirQualityScene(), cityId);
        TextView aqi = scene.contentView.findViewById(ViewIds.base_air_quality_tv_aqi);
        SceneHost.waitFor(() -> "57".contentEquals(aqi.getText()));
        TextView pm10 = scene.contentView.findViewById(ViewIds.base_air_quality_tv_value_pm10);
        assertEquals("20", pm10.getText().toString());

        // The container's first child is a _HelperRootView whose helper is the page; the daily
        // card is found among the page's listeners.
        AirQualityPageHelper page = (AirQualityPageHelper) ((_HelperRootView) ((FrameLayout) scene.binding.container).getChildAt(0)).helper;
        AirQualityDailyCard daily = null;
        for (PageListener listener : page.listeners) {
            if (listener instanceof AirQualityDailyCard) daily = (AirQualityDailyCard) listener;
        }
        RecyclerView days = scene.contentView.findViewById(ViewIds.base_air_quality_daily_RecyclerView);
        // The daily list fills after the reply is parsed, so the chart values are read only once
        // it has rows.
        SceneHost.waitFor(() -> days.getAdapter().getItemCount() > 0);
        // Served daily averages: pm25 30.., pm10 130.., o3 230..
        assertEquals(1, daily.selectedMode);
        assertEquals(30, daily.items.get(0).precipitation, 0);
        scene.contentView.findViewById(ViewIds.base_air_quality_daily_btn_pm10).performClick();
        assertEquals(2, daily.selectedMode);
        assertEquals(130, daily.items.get(0).precipitation, 0);
        // lastTapTime is zeroed before a click that closely follows another, as before the
        // fullscreen click below.
        AppGlobals.lastTapTime = 0;
        scene.contentView.findViewById(ViewIds.base_air_quality_daily_btn_o3).performClick();
        assertEquals(6, daily.selectedMode);
        assertEquals(230, daily.items.get(0).precipitation, 0);
    }

    @Test
    public void mapShowsTheStationsAroundTheCityAndOpensFullscreen() throws Exception {
        int cityId = SceneHost.addCity(7, "Tokyo", "JP", 35.68, 139.69);
        MainActivity activity = SceneHost.main();
        AirQualityScene scene = SceneHost.open(activity, new AirQualityScene(), cityId);
        // ProxyMap is handed to the scene's map view and records the camera target and the markers
        // added.
        ProxyMap map = new ProxyMap();
        map.deliverTo(((_GmsMapView) scene.contentView.findViewById(ViewIds.base_google_map_GmsMapView)).mapView);
        SceneHost.waitFor(() -> !map.pins.isEmpty());
        // The camera centres on the city, and only Shinjuku becomes a pin; its title starts with
        // its aqi and a space.
        assertEquals(new LatLng(35.68, 139.69), map.camera.target);
        assertEquals(1, map.pins.size());
        assertEquals("Shinjuku", map.pins.get(0).options.getSnippet());
        assertEquals(new LatLng(35.7, 139.7), map.pins.get(0).options.getPosition());
        assertTrue(map.pins.get(0).options.getTitle().startsWith("42 "));

        AppGlobals.lastTapTime = 0;
        scene.contentView.findViewById(ViewIds.base_google_map_btn_fullscreen).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AirQualityMapActivity.class.getName(), next.getComponent().getClassName());
        // The started intent is replayed into a new AirQualityMapActivity, which must show the
        // same centre and station.
        AirQualityMapActivity full = Robolectric.buildActivity(AirQualityMapActivity.class, next).setup().get();
        ProxyMap fullMap = new ProxyMap();
        fullMap.deliverTo(((_GmsMapView) full.findViewById(ViewIds.base_google_map_GmsMapView)).mapView);
        SceneHost.waitFor(() -> !fullMap.pins.isEmpty());
        assertEquals(new LatLng(35.68, 139.69), fullMap.camera.target);
        assertEquals(1, fullMap.pins.size());
        assertEquals("Shinjuku", fullMap.pins.get(0).options.getSnippet());
    }
}
