/*
 * Checks the JMA press list and the volcano/earthquake feed scenes: the rule maps each request
 * path to a named reply file. Each test adds a Tokyo city, opens the scene on MainActivity, waits
 * for two rows, lays the list out by hand and taps the first row. A press row loads its page into
 * the report WebView and back restores the list; a feed row fetches its detail XML and shows the
 * parsed text.
 */
package scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.resources.ViewIds;
import app.scene.JmaReportScene;
import app.scene.VolcanoEarthquakeScene;

import fenvaro.app.weather.weather_05.MainActivity;
import fenvaro.lib.weather.ui_helper.scene_helper.jma._JmaReportWebView;

/** The JMA press reports and the volcano/earthquake feed, answered by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class JmaSceneTest {
    /**
     * Pairs of request path and reply file; the third path is the detail document the feed row
     * loads.
     */
    @Rule
    public final SceneHost.Server server = new SceneHost.Server(
            "/jma/press_list.js", "press_list.js",
            "/developer/xml/feed/eqvol.xml", "eqvol.xml",
            "/developer/xml/data/20261213_VXSE53_1.xml", "20261213_VXSE53_1.xml");

    @After
    public void removeCities() {
        SceneHost.removeCities();
    }

    @Test
    public void reportRowOpensTheReportAndBackSlidesOut() {
        int cityId = SceneHost.addCity(7, "Tokyo", "JP", 35.68, 139.69);
        MainActivity activity = SceneHost.main();
        JmaReportScene scene = SceneHost.open(activity, new JmaReportScene(), cityId);
        RecyclerView list = scene.contentView.findViewById(ViewIds.base_jma_RecyclerView);
        SceneHost.waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // A press row reads its number and title, then the date in Japanese form.
        assertTrue(SceneHost.texts(list).contains("1.Heavy rain in the Kanto region\n2026年 12月 13日"));

        list.getChildAt(0).performClick();
        _JmaReportWebView report = scene.contentView.findViewById(ViewIds.base_jma_div_details);
        // Robolectric's WebView shadow records the last URL loaded, so the report page is checked
        // without rendering it.
        assertEquals("https://www.jma.go.jp/jma/press/2612/13a/heavy_rain.html", shadowOf(report.webView).getLastLoadedUrl());

        // The list hides once the report is up; back must reverse both.
        SceneHost.waitFor(() -> list.getVisibility() == View.GONE);
        activity.getOnBackPressedDispatcher().onBackPressed();
        SceneHost.waitFor(() -> report.getVisibility() == View.GONE && list.getVisibility() == View.VISIBLE);
    }

    @Test
    public void feedRowLoadsTheDetailXml() {
        int cityId = SceneHost.addCity(7, "Tokyo", "JP", 35.68, 139.69);
        MainActivity activity = SceneHost.main();
        VolcanoEarthquakeScene scene = SceneHost.open(activity, new VolcanoEarthquakeScene(), cityId);
        RecyclerView list = scene.contentView.findViewById(ViewIds.base_jma_RecyclerView);
        // The entry of an unlisted report type is left out.
        SceneHost.waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // the entry's time, 01:00 UTC, reads in Tokyo time
        assertTrue(SceneHost.texts(list.getChildAt(0)).contains("10:00:00"));
        list.getChildAt(0).performClick();
        View details = scene.contentView.findViewById(ViewIds.base_jma_div_details);
        // The detail arrives after its own request, so the text is awaited before the full block
        // is compared.
        SceneHost.waitFor(() -> SceneHost.texts(details).contains("Mj: M5.1"));
        assertTrue(SceneHost.texts(details).contains("Off the Chiba coast\n35.2N 140.4E depth 30km\nMj: M5.1"));
    }
}
