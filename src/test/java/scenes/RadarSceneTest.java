/*
 * Opens the radar scene for a stored city through SceneHost and judges each pick in the source and
 * layer dialogs by the last URL its web view loaded, as Robolectric records it. The dialogs' lists
 * are laid out by hand before their rows are clicked. Every pick is checked twice: in the page
 * loaded right away, and again after a later load that has to read the stored choice, made by a
 * second activity or by the refresh button.
 */
package scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;

import app.resources.AppGlobals;
import app.resources.ViewIds;
import app.scene.RadarScene;

import cn.qhonor.ntdqzbthz.R;

import fenvaro.app.weather.weather_05.MainActivity;
import fenvaro.lib.weather.ui_helper.cos_view._RadarLayerIndicatorView;
import fenvaro.lib.weather.ui_helper.scene_helper.radar.RadarSourceDialog;
import fenvaro.lib.weather.ui_helper.scene_helper.radar._RadarWebView;

/** The radar page: its map source, a source picked in the dialog, saved and used again, and the layer dialog. */
@RunWith(RobolectricTestRunner.class)
public class RadarSceneTest {

    @After
    public void removeCities() {
        SceneHost.removeCities();
    }

    @Test
    public void sourcePickedInTheDialogIsSavedAndReloaded() throws InterruptedException {
        // The URLs below carry these coordinates with five decimals: 34.69 becomes 34.69000 and
        // 135.5 becomes 135.50000.
        int cityId = SceneHost.addCity(7, "Osaka", "JP", 34.69, 135.5);
        MainActivity activity = SceneHost.main();
        RadarScene scene = SceneHost.open(activity, activity.createDetailFragment(cityId), cityId);
        _RadarWebView radar = scene.contentView.findViewById(ViewIds.base_view_radar_map_MapView);
        // The scene's web view exists only some time after its content view, so both its creation
        // and a first load are awaited.
        SceneHost.waitFor(() -> radar.webView != null && shadowOf(radar.webView).getLastLoadedUrl() != null);
        assertTrue(shadowOf(radar.webView).getLastLoadedUrl().startsWith("https://www.msn.com/"));

        radar.findViewById(ViewIds.base_radar_map_btn_radar).performClick();
        SceneHost.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("_RadarWebViewRadarDialog") != null);
        RadarSourceDialog dialog = (RadarSourceDialog) activity.getSupportFragmentManager().findFragmentByTag("_RadarWebViewRadarDialog");
        RecyclerView sources = dialog.getView().findViewById(R.id.base_radar_source_RecyclerView);
        // Measured with unspecified sizes and laid out at 1000 by 1000 pixels so the list creates
        // its row views; until then getChildAt finds none.
        sources.measure(0, 0);
        sources.layout(0, 0, 1000, 1000);
        Thread.sleep(350); // taps closer than 300 ms apart count as one
        // The second row; its source's page is what loads next, at the city's coordinates.
        sources.getChildAt(1).performClick();
        SceneHost.waitFor(() -> shadowOf(radar.webView).getLastLoadedUrl().startsWith("https://www.windy.com/menu?wind,34.69000,135.50000"));

        // A new activity shares no view state with the first, so the URL it loads shows the choice
        // was stored, not just held by the first page.
        MainActivity again = SceneHost.main();
        RadarScene reopened = SceneHost.open(again, again.createDetailFragment(cityId), cityId);
        _RadarWebView radar2 = reopened.contentView.findViewById(ViewIds.base_view_radar_map_MapView);
        SceneHost.waitFor(() -> radar2.webView != null && shadowOf(radar2.webView).getLastLoadedUrl() != null);
        assertEquals("https://www.windy.com/menu?wind,34.69000,135.50000,11", shadowOf(radar2.webView).getLastLoadedUrl());
    }

    @Test
    public void layerPickedInTheDialogIsSavedAndShown() throws InterruptedException {
        int cityId = SceneHost.addCity(7, "Osaka", "JP", 34.69, 135.5);
        // Written before the activity starts, so the scene's first load already uses this source.
        AppGlobals.preferences.edit().putInt("_RadarWebView_radar", _RadarWebView.RADAR_GO_WEATHER).apply();
        MainActivity activity = SceneHost.main();
        RadarScene scene = SceneHost.open(activity, activity.createDetailFragment(cityId), cityId);
        _RadarWebView radar = scene.contentView.findViewById(ViewIds.base_view_radar_map_MapView);
        SceneHost.waitFor(() -> radar.webView != null && shadowOf(radar.webView).getLastLoadedUrl() != null);
        assertTrue(shadowOf(radar.webView).getLastLoadedUrl().endsWith("&overlay=wind"));

        radar.findViewById(ViewIds.base_radar_map_btn_type).performClick();
        SceneHost.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("_RadarWebViewLayerDialog") != null);
        RecyclerView layers = ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("_RadarWebViewLayerDialog")).getView().findViewById(ViewIds.base_radar_map_rv_layers);
        layers.measure(0, 0);
        // Taller than the source list's layout, so all seven layer rows are created and reach
        // texts.
        layers.layout(0, 0, 1000, 3000);
        assertEquals("Temperature\nWind\nRain\nSnow\nRelative humidity\nCloud cover\nPressure\n", SceneHost.texts(layers));
        // The stored layer, wind by default, is the one marked.
        assertEquals(View.VISIBLE, layers.getChildAt(1).findViewById(ViewIds.base_radar_map_type_iv_bg).getVisibility());
        assertEquals(View.INVISIBLE, layers.getChildAt(2).findViewById(ViewIds.base_radar_map_type_iv_bg).getVisibility());
        Thread.sleep(350); // taps closer than 300 ms apart count as one
        // The third row, rain, in the order the labels above list it.
        layers.getChildAt(2).performClick();
        SceneHost.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("_RadarWebViewLayerDialog") == null);
        // The pick is applied by running script in the loaded page, not by loading a new page.
        assertEquals("javascript:changeLayer('rain-layout','none');", shadowOf(radar.webView).getLastLoadedUrl());
        assertEquals(1, ((_RadarLayerIndicatorView) radar.findViewById(ViewIds.base_radar_map_RadarLayerIndicatorView)).index);

        Thread.sleep(350);
        // Refresh loads the page again, and its overlay is now rain, so the layer pick was kept
        // for later loads.
        radar.findViewById(ViewIds.base_jma_web_btn_refresh).performClick();
        assertTrue(shadowOf(radar.webView).getLastLoadedUrl().endsWith("&overlay=rain"));
    }
}
