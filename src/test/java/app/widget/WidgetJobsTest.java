/*
 * Drives the two widget providers through Robolectric the way a launcher would. Each test installs
 * both providers, binds a widget id with a size and sends the update broadcast. It then waits
 * until the widget worker pool and the main looper are both quiet before reading the view the
 * launcher inflated for that id. Taps click views inside that inflated tree, and when a tap starts
 * WeatherWidgetService the test builds and runs the service itself. Static state (the controller
 * registry, the city list filled through TestCities, the download listeners) outlives a single
 * test, so setUp rebuilds the controllers and tearDown drains the workers and empties the cities.
 */
package app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.AppWorkers;
import app.assets.AssetLoader;
import app.db.LegacyWidgetDb;
import app.weather2.CityListManager;
import app.weather2.WeatherData;
import app.weather3.DownloadManager;
import app.widget2.BaseWidget;
import app.widget2.FitRenderWidget;
import app.widget2.FloatRenderWidget;
import cn.qhonor.ntdqzbthz.R;
import fenvaro.lib.weather.remote_view.app_widgets.BaseWidget5x2Styles;
import fenvaro.lib.weather.remote_view.app_widgets.BaseWidgetAuto;
import fenvaro.lib.weather.remote_view.services.WeatherWidgetService;
import fenvaro.lib.weather.remote_view.ui.configuration._Widget5x2StyleConfigurationActivity;
import fenvaro.lib.weather.remote_view.ui.configuration._WidgetAutoConfigurationActivity;
import standin.StandInServer;

/** The two app widgets as the launcher drives them: broadcasts to the manifest receivers, button taps, configuration. */
@RunWith(RobolectricTestRunner.class)
public class WidgetJobsTest {
    private Application app;
    private AppWidgetManager manager;
    /**
     * Shadow of manager. It records installed providers, bound ids and what was last rendered for
     * each id, which view(id) reads back.
     */
    private ShadowAppWidgetManager launcher;
    /**
     * Ids handed out by place. JUnit makes a new instance per test, so ids start again at 1 and
     * are unique only within one test.
     */
    private int nextId = 1;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        manager = AppWidgetManager.getInstance(app);
        launcher = shadowOf(manager);
        // The launcher has both providers; the app registers a controller for each installed one at start.
        BaseWidget.instances.clear();
        install(BaseWidgetAuto.class, _WidgetAutoConfigurationActivity.class);
        install(BaseWidget5x2Styles.class, _Widget5x2StyleConfigurationActivity.class);
        // Each renderer is tied to one provider class: the fit renderer to the auto widget, the
        // float renderer to the styled 5x2 widget.
        new FitRenderWidget(BaseWidgetAuto.class);
        new FloatRenderWidget(BaseWidget5x2Styles.class);
    }

    @After
    public void tearDown() {
        // Queued background work finishes before the cities are cleared, so no task from this test
        // reads or redraws during the next one.
        AppWorkers.drain();
        TestCities.clear();
    }

    /**
     * Registers a provider together with its configuration activity, so the shadow manager lists
     * both as installed.
     */
    private void install(Class<?> provider, Class<?> configure) {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, provider);
        info.configure = new ComponentName(app, configure);
        launcher.addInstalledProvider(info);
    }

    /** Places a widget of this provider, sized w x h dp, and lets the launcher send its first update. */
    private int place(Class<?> provider, int w, int h) {
        // Ids are taken in order, so the first widget placed in a test gets id 1.
        int id = nextId++;
        launcher.bindAppWidgetId(id, new ComponentName(app, provider));
        // Min and max are given the same value so the widget has one exact size. For w = 250 the
        // tests expect a bitmap of (int)(250 × density) pixels, e.g. 500 at density 2.0.
        Bundle size = new Bundle();
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, w);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, w);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, h);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, h);
        manager.updateAppWidgetOptions(id, size);
        // The first update broadcast is what makes the provider draw; until it runs, view(id) has
        // nothing to show.
        update(provider, id);
        return id;
    }

    /** The launcher's periodic update broadcast for these widgets. */
    private void update(Class<?> provider, int... ids) {
        // The intent names the provider component, so only that provider's receiver gets it, and
        // the ids extra limits the redraw to those widgets.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(new ComponentName(app, provider))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids));
        settle();
    }

    /** Runs the main looper until the widget workers are done. */
    private static void settle() {
        // Stops after three quiet rounds in a row, or after 400 rounds (at least 20 s of 50 ms
        // sleeps). One quiet round is not enough, because a looper message run right after the
        // pool went idle can start another task.
        for (int quiet = 0, i = 0; quiet < 3 && i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Any active thread resets the count. For example, the sequence idle, idle, busy, idle
            // still needs two more quiet rounds.
            quiet = WidgetMigrator.executors.threadPool.getActiveCount() == 0 ? quiet + 1 : 0;
            try {
                Thread.sleep(50);
            } catch (InterruptedException ignored) {
            }
        }
        // A last idle runs whatever the final worker posted back to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The view inflated from the most recent rendering for this id. Tests call it again after a
     * redraw, because the whole tree is replaced.
     */
    private View view(int id) {
        return launcher.getViewFor(id);
    }

    /**
     * Clicks the image button inside the index-th child of a container. In the func container the
     * tests use index 0 for the location button and index 1 for refresh.
     */
    private void tap(int id, int viewId, int index) {
        ViewGroup group = view(id).findViewById(viewId);
        group.getChildAt(index).findViewById(R.id.wrv_remote_image_button).performClick();
    }

    /**
     * A widget button only records a service start under Robolectric. This builds
     * WeatherWidgetService from that recorded intent and runs one start command, and it fails if
     * no start was recorded.
     */
    private void runStartedService() {
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        Robolectric.buildService(WeatherWidgetService.class, started).create().startCommand(0, 1);
        settle();
    }

    /**
     * Width in pixels of the bitmap in the widget's main image. It throws if the drawable is not a
     * BitmapDrawable, or if the view has no such image, as in the no-city layout.
     */
    private static int bitmapWidth(View widget) {
        ImageView image = widget.findViewById(R.id.wrv_remote_ImageView);
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void autoWidgetDrawsTheCityWithClockAndButtons() throws Exception {
        TestCities.add(1, "Alpha", 20, 1);
        int id = place(BaseWidgetAuto.class, 250, 180);
        View widget = view(id);
        float density = app.getResources().getDisplayMetrics().density;
        // A 250 dp wide widget must draw a bitmap (int)(250 × density) px wide, so the renderer
        // follows the size placed in the options.
        assertEquals((int) (250 * density), bitmapWidth(widget));
        assertEquals(1, ((ViewGroup) widget.findViewById(R.id.wrv_remote_div_TextClock)).getChildCount());
        // The clock container holds one clock, and the func container holds three buttons.
        assertEquals(3, ((ViewGroup) widget.findViewById(R.id.wrv_remote_div_func)).getChildCount());
        // the body opens the app on the widget's city
        widget.findViewById(R.id.wrv_remote_ImageView).performClick();
        // The activity started by the tap carries the id of the one city added above, 1.
        assertEquals(1, shadowOf(app).getNextStartedActivity().getIntExtra("cityId", -1));
    }

    @Test
    public void cityUpdateRedrawsItsWidgets() throws Exception {
        WeatherData city = TestCities.add(1, "Alpha", 20, 1);
        int id = place(BaseWidgetAuto.class, 250, 180);
        ImageView image = view(id).findViewById(R.id.wrv_remote_ImageView);
        // Kept as a reference so the check below compares identity: the redraw must produce a new
        // Bitmap object.
        Object before = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // the data layer tells the city list's listeners that this city's hourly data (flag 8) changed
        CityListManager.notifyListeners(8, city, true);
        // The redraw triggered by the listener runs on the workers, so the test waits before
        // reading the view again.
        settle();
        image = view(id).findViewById(R.id.wrv_remote_ImageView);
        assertTrue(before != ((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    @Test
    public void styledWidgetDrawsTheBuiltInMetalStyle() throws Exception {
        TestCities.add(1, "Alpha", 20, 1);
        int id = place(BaseWidget5x2Styles.class, 320, 160);
        View widget = view(id);
        // This provider's width is not fixed by the test; it only has to have drawn a non-empty
        // bitmap.
        assertTrue(bitmapWidth(widget) > 0);
        // two clocks and the tap area of the time block
        assertEquals(3, ((ViewGroup) widget.findViewById(R.id.wrv_remote_div_TextClock)).getChildCount());
    }

    @Test
    public void noCityShowsTheMessage() {
        // With no city stored, the widget shows a layout that has a root view but no weather
        // image.
        int id = place(BaseWidgetAuto.class, 250, 180);
        assertNotNull(view(id).findViewById(R.id.wrv_remote_Root));
        assertNull(view(id).findViewById(R.id.wrv_remote_ImageView));
    }

    @Test
    public void locationButtonCyclesTheCities() throws Exception {
        TestCities.add(1, "Alpha", 20, 1);
        TestCities.add(2, "Beta", 10, 1);
        int id = place(BaseWidgetAuto.class, 250, 180);
        // A new widget takes the first city, id 1.
        assertEquals(1, BaseWidget.getCityId(id));
        tap(id, R.id.wrv_remote_div_func, 0);
        // Each location tap starts the service, which moves the widget to the next city and wraps:
        // 1 → 2 → 1.
        runStartedService();
        assertEquals(2, BaseWidget.getCityId(id));
        // The widget is redrawn between the taps, so view(id) holds the buttons from the current
        // drawing.
        update(BaseWidgetAuto.class, id);
        tap(id, R.id.wrv_remote_div_func, 0);
        runStartedService();
        assertEquals(1, BaseWidget.getCityId(id));
    }

    @Test
    public void locationButtonWithOneCityOpensTheApp() throws Exception {
        TestCities.add(1, "Alpha", 20, 1);
        int id = place(BaseWidgetAuto.class, 250, 180);
        // Activities recorded earlier are dropped, so the next one read is the one this tap
        // starts.
        shadowOf(app).clearNextStartedActivities();
        tap(id, R.id.wrv_remote_div_func, 0);
        // With a single city there is nothing to cycle to. The tap opens the app with
        // launchTo=management instead of starting the service.
        assertEquals("management", shadowOf(app).getNextStartedActivity().getStringExtra("launchTo"));
    }

    @Test
    public void refreshButtonShowsUpdatingInTheForeground() throws Exception {
        TestCities.add(1, "Alpha", 20, 1);
        int id = place(BaseWidgetAuto.class, 250, 180);
        tap(id, R.id.wrv_remote_div_func, 1);
        Intent started = shadowOf(app).getNextStartedService();
        // get() returns the running service, so its foreground notification can be inspected after
        // the command has run.
        WeatherWidgetService service = Robolectric.buildService(WeatherWidgetService.class, started).create().startCommand(0, 1).get();
        settle();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        TextView status = view(id).findViewById(R.id.wrv_main_tv_des);
        // While refreshing, the status text shows the updating string rather than weather data.
        assertEquals(app.getString(R.string.Wech_updatingData), status.getText().toString());
    }

    @Test
    public void configurationListsTheStylesAndSavesThePick() throws Exception {
        TestCities.add(1, "Alpha", 20, 1);
        int id = place(BaseWidget5x2Styles.class, 320, 160);
        // The configuration screen is opened as the launcher opens it, with the widget id as an
        // extra; setup() takes the activity through create, start and resume.
        Intent intent = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        ActivityController<_Widget5x2StyleConfigurationActivity> controller =
                Robolectric.buildActivity(_Widget5x2StyleConfigurationActivity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.wrv_fragment_theme_RecyclerView);
        // The list holds one row more than the styles of type 2, so a style's row position is its
        // index plus 1.
        assertEquals(1 + WidgetStyle.getStylesByType(2).size(), list.getAdapter().getItemCount());
        int position = 1 + WidgetStyle.getStylesByType(2).indexOf(WidgetStyle.stylesByName.get("wrv_5x2_colorful_calendar_1"));
        // A view holder exists only for rows that have been laid out, so the row is scrolled to
        // and the looper is idled before the holder is looked up.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Saving the pick and redrawing run on the workers.
        settle();
        assertEquals("wrv_5x2_colorful_calendar_1", BaseWidget.getTheme(id).styleName);
        // RESULT_OK, followed by finishing, is how a configuration activity tells the launcher to
        // keep the new widget.
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void styleNeedingDownloadAsksForItAndAFailedMd5IsRefused() throws Exception {
        WidgetStyle summer = WidgetStyle.summer5x2;
        // The theme's zip path is served bytes that are not the theme, so the download cannot
        // match the style's checksum.
        try (StandInServer cdn = StandInServer.start(Map.of(
                "/weather_remote_views_api/widget_themes/wrv_5x2_summer.zip", "not the theme".getBytes()))) {
            List<String> failures = new ArrayList<>();
            // Records each failure as "zipName:reason" for the assertions below.
            DownloadManager.listeners.add(new RecordingListener(failures));
            TestCities.add(1, "Alpha", 20, 1);
            int id = place(BaseWidget5x2Styles.class, 320, 160);
            // Storing a style that is not on disk and redrawing makes the widget ask for its
            // download.
            BaseWidget.saveTheme(id, summer);
            update(BaseWidget5x2Styles.class, id);
            TextView name = view(id).findViewById(R.id.wrv_main_tv_theme_name);
            assertTrue(name.getText().toString().startsWith("Summer("));
            // A single settle may return before the download has failed, so it repeats up to 100
            // times or until a failure has been recorded.
            for (int i = 0; i < 100 && failures.isEmpty(); i++) settle();
            // The refusal arrives with reason 3, the style's status becomes -1, and no file is
            // left at the local path.
            assertEquals("wrv_5x2_summer:3", failures.get(0));
            assertEquals(-1, summer.themeInfo.status);
            assertFalse(new File(AssetLoader.getLocalFilePath(summer.zipName)).exists());
        }
    }

    @Test
    public void downloadWithMatchingMd5CompletesAndIsRead() throws Exception {
        // The shipped metal theme is served as the download. Its MD5, hex-encoded with
        // AssetLoader, is given to the style so the check passes.
        byte[] zip = Files.readAllBytes(new File("src/main/assets/wrv_5x2_metal.zip").toPath());
        String md5 = AssetLoader.bytesToHex(MessageDigest.getInstance("MD5").digest(zip));
        // A style built only for this test, whose byte length and checksum are taken from exactly
        // the bytes the server sends.
        WidgetStyle style = new WidgetStyle("test_style", "test_style.zip", R.string.wrv_5x2_metal, R.layout.widget_5x2_metal,
                R.mipmap.wrv_5x2_metal, null, "https://cdn.example/t/test_style.zip", zip.length, md5);
        try (StandInServer cdn = StandInServer.start(Map.of("/t/test_style.zip", zip))) {
            List<String> done = new ArrayList<>();
            DownloadManager.listeners.add(new RecordingListener(done));
            // Enqueued directly on the manager, with no widget involved.
            DownloadManager.enqueue(style);
            for (int i = 0; i < 100 && done.isEmpty(); i++) settle();
            assertEquals("test_style:done", done.get(0));
            assertEquals(2, style.themeInfo.status);
            // After completion the status is 2, and an image inside the stored zip can be loaded
            // by name.
            assertNotNull(AssetLoader.loadBitmap("function/wrv_func_refresh", style.zipName));
        }
    }

    @Test
    public void deletedWidgetForgetsItsSettingsAndResizeRedraws() throws Exception {
        TestCities.add(1, "Alpha", 20, 1);
        int id = place(BaseWidgetAuto.class, 250, 180);
        // Only min width and max height are sent. The width assertion below shows the new bitmap
        // follows min width: 300 dp gives (int)(300 × density) px.
        Bundle size = new Bundle();
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 300);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 200);
        manager.updateAppWidgetOptions(id, size);
        // The options-changed broadcast carries the new options itself, as a launcher sends them
        // after a resize.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED)
                .setComponent(new ComponentName(app, BaseWidgetAuto.class))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id).putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, size));
        settle();
        assertEquals((int) (300 * app.getResources().getDisplayMetrics().density), bitmapWidth(view(id)));
        // Work left over from the resize is finished before the delete, so none of it runs
        // afterwards.
        AppWorkers.drain();
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .setComponent(new ComponentName(app, BaseWidgetAuto.class))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        settle();
        // Per-widget settings live in BaseWidgetAuto_Settings under cityId_<id>, and deleting the
        // widget removes that key.
        assertFalse(app.getSharedPreferences("BaseWidgetAuto_Settings", 0).contains("cityId_" + id));
    }

    @Test
    public void legacyWidgetStylesAreMigrated() throws Exception {
        TestCities.add(4, "Delta", 20, 1);
        int id = place(BaseWidget5x2Styles.class, 320, 160);
        // The widget's new-style settings are wiped, so its theme and city have to come from the
        // legacy database below.
        app.getSharedPreferences("BaseWidget5x2Styles_Settings", 0).edit().clear().commit();
        File old = app.getDatabasePath(LegacyWidgetDb.NAME);
        old.getParentFile().mkdirs();
        // An old database with one widget_settings row: key WidgetStyle5x2, value 1, data 4. The
        // asserts expect this row to become the summer style and city 4.
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(old, null)) {
            db.execSQL("CREATE TABLE widget_settings (key TEXT, value INTEGER, data INTEGER)");
            db.execSQL("INSERT INTO widget_settings VALUES (?, ?, ?)", new Object[]{"WidgetStyle5x2", 1, 4});
        }
        // Clearing the flag lets the migration run again on the next read.
        LegacyWidgetDb.migrated = false;
        // Reading the theme starts the migration. Afterwards the widget has the old style and
        // city, and the old database file is gone.
        assertEquals(WidgetStyle.summer5x2, BaseWidget.getTheme(id));
        assertEquals(4, BaseWidget.getCityId(id));
        assertFalse(old.exists());
    }

    /** Records the download outcomes the manager tells its listeners. */
    private static final class RecordingListener implements DownloadManager.DownloadListener {
        private final List<String> events;

        RecordingListener(List<String> events) {
            this.events = events;
        }

        @Override public void onDownloadStart(String zipName) {}
        @Override public void onDownloadQueued(String zipName) {}
        @Override public void onDownloadProgress(String zipName) {}
        @Override public void onDownloadFailed(String zipName, int reason) { events.add(zipName + ":" + reason); }
        @Override public void onDownloadComplete(String zipName) { events.add(zipName + ":done"); }
        @Override public void onDownloadReset(String zipName) {}
        @Override public void onDownloadPending(String zipName) {}
    }
}
