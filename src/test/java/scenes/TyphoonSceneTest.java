/*
 * Opens the typhoon scene through SceneHost, once for a stored city and once for a city id with no
 * data, and checks either the map URL or that the scene removes itself.
 */
package scenes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.resources.ViewIds;
import app.scene.TyphoonScene;

import fenvaro.app.weather.weather_05.MainActivity;
import fenvaro.lib.weather.ui_helper.scene_helper.typhoon._JpTyphoonWebView;

/** The typhoon page shows the JMA map around the city; a scene for a city that is gone closes. */
@RunWith(RobolectricTestRunner.class)
public class TyphoonSceneTest {

    @After
    public void removeCities() {
        SceneHost.removeCities();
    }

    @Test
    public void typhoonMapCentresOnTheCity() {
        int cityId = SceneHost.addCity(7, "Naha", "JP", 26.21, 127.68);
        MainActivity activity = SceneHost.main();
        TyphoonScene scene = SceneHost.open(activity, new TyphoonScene(), cityId);
        _JpTyphoonWebView map = scene.contentView.findViewById(ViewIds.base_JpTyphoonWebView);
        SceneHost.waitFor(() -> map.webView != null && shadowOf(map.webView).getLastLoadedUrl() != null);
        String url = shadowOf(map.webView).getLastLoadedUrl();
        // Only the coordinates' leading digits are matched, so 26.21 and 127.68 pass however many
        // decimals the URL uses; the URL itself is the failure message.
        assertTrue(url, url.startsWith("https://www.jma.go.jp/bosai/map.html") && url.contains("26.2") && url.contains("127.6"));
    }

    @Test
    public void sceneWithoutCityDataLeaves() {
        MainActivity activity = SceneHost.main();
        TyphoonScene scene = new TyphoonScene();
        android.os.Bundle args = new android.os.Bundle();
        // An id this test never added.
        args.putInt("cityId", 4242);
        scene.initActivity(activity, args);
        activity.enqueueFragment(scene);
        SceneHost.waitFor(() -> scene.contentReady);
        // The scene first finishes loading, then leaves once it finds no city.
        SceneHost.waitFor(() -> !scene.isAdded());
    }
}
