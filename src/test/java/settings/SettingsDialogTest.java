/*
 * Opens the settings page with SettingsTest's helpers and picks a choice in a row's dialog by
 * clicking the parent of the label with that text. Each test then checks the stored preference and
 * what the app shows afterwards. The data source test serves canned forecasts from a server
 * started before the activity. Each test's main activity and server are closed in @After.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.util2.FormatUtils;
import app.weather.home.MainFragment;
import app.weather2.CityListManager;
import cn.qhonor.ntdqzbthz.R;
import fenvaro.app.weather.weather_05.MainActivity;
import fenvaro.lib.weather.base.base_settings.DatasourceSettingsItem;
import fenvaro.lib.weather.base.base_settings.TempUnitSettingsItem;
import standin.StandInServer;
import ui.prefs.UiPrefs;
import weather.settings.PromotionFragment;

/**
 * Choices made in a row's radio dialog. A row loads its current choice when its window
 * shows, so the windows are marked shown here, as on a device (Robolectric's switch for it).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsDialogTest {
    @BeforeClass
    public static void showWindows() {
        // Set before any test starts an activity and cleared after the class, so other test
        // classes keep Robolectric's default.
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
    }

    StandInServer server;

    @After
    public void close() {
        SettingsTest.closeMain();
        if (server != null) {
            server.close();
        }
    }

    @AfterClass
    public static void restoreWindows() {
        System.clearProperty("robolectric.areWindowsMarkedVisible");
    }

    /** Picks a choice in the radio dialog a row opens; the row shows it and the formatting follows. */
    @Test
    public void unitChoiceIsSavedAndFormatsTemperatures() {
        MainActivity main = SettingsTest.open("settings");
        View settings = SettingsTest.page(main, PromotionFragment.class).getView();
        TempUnitSettingsItem row = SettingsTest.child(settings, TempUnitSettingsItem.class);
        SettingsTest.click(row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        SettingsTest.click((View) SettingsTest.withText(dialog.getWindow().getDecorView(), "°F").getParent());
        assertFalse(UiPrefs.UnitPrefs.isCelsius());
        assertEquals("°F", row.mTvValue.getText().toString());
        // 0 is formatted in the picked unit: 0 × 9/5 + 32 gives 32.
        assertEquals("32°F", FormatUtils.formatTemp(0, true));
    }

    /**
     * A new source needs a video first; with no ad to show, the code's fallback applies it and the
     * open page shows the new source's forecast (World Weather Online's is 20°).
     */
    @Test
    public void dataSourceChangeIsAppliedWhenNoAdCanShow() throws Exception {
        // Seconds now; the url answer below appends three zeros to give the same moment in
        // milliseconds.
        long now = System.currentTimeMillis() / 1000;
        // The shared end of each entry in the two answers below: the sky fields, then the closing
        // of the entry, the array and the object.
        String sky = ",\"weather\":{\"code\":800,\"description\":\"Clear\"},\"pop\":10,\"rh\":50}]}";
        Map<String, byte[]> files = new HashMap<>();
        files.put("/weather/url", ("{\"data\":{\"url\":\"https://weather.example\",\"timestamp\":" + now + "000}}").getBytes());
        files.put("/worldweatheronline/aio_nc", home.HomeHost.wwo().getBytes());
        // The hourly entry's temp of 7 is the 7° awaited on the main page at the end.
        files.put("/weatherbit/hourly_nc", ("{\"data\":[{\"timestamp_local\":\"t\",\"ts\":" + now + ",\"temp\":7" + sky).getBytes());
        files.put("/weatherbit/daily_nc", ("{\"data\":[{\"valid_date\":\"d\",\"ts\":" + now + ",\"min_temp\":1,\"max_temp\":9" + sky).getBytes());
        // Started before the activity, so its first requests already reach it; close() stops it
        // after the test.
        server = StandInServer.start(files);
        MainActivity main = SettingsTest.open("settings");
        View settings = SettingsTest.page(main, PromotionFragment.class).getView();
        SettingsTest.click(SettingsTest.child(settings, DatasourceSettingsItem.class));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        SettingsTest.click((View) SettingsTest.withText(dialog, "Weather Bit").getParent());
        View watchVideo = dialog.findViewById(R.id.base_dialog_watch_video_msg_btn_yes);
        // The new source waits on a video dialog, and its yes button is showing.
        assertTrue(watchVideo.isShown());
        SettingsTest.click(watchVideo);
        // Waits for the stored source to read 3 and for the main page to be resumed again.
        SettingsTest.waitFor(() -> CityListManager.getDataSource() == 3 && SettingsTest.find(main, MainFragment.class) != null);
        SettingsTest.waitFor(() -> SettingsTest.withText(SettingsTest.find(main, MainFragment.class).getView(), "7°") != null);
    }
}
