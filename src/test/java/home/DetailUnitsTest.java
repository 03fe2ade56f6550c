/*
 * Checks the wind and dew point detail cards on the main page against the unit settings. The
 * served 8 km/h and 10 °C show first in those units, then as mph and °F after the unit is picked
 * in settings and the app is launched anew. The unit is picked by opening the main page's drawer,
 * going to the settings page, tapping the row, choosing the dialog entry by its text and coming
 * back.
 */
package home;

import static home.HomeHost.addCity;
import static home.HomeHost.launch;
import static home.HomeHost.page;
import static home.HomeHost.tap;
import static home.HomeHost.waitFor;
import static home.HomeHost.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.function.Predicate;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.AppWorkers;
import app.weather.home.ForecastPage;
import app.weather.home.MainFragment;
import app.weather.home.WeatherDetailCardVariant;
import fenvaro.app.weather.weather_05.MainActivity;
import fenvaro.lib.weather.base.base_settings.TempUnitSettingsItem;
import fenvaro.lib.weather.base.base_settings.WindSpeedUnitSettingsItem;
import weather.settings.PromotionFragment;

/**
 * The detail cards show the served wind speed (km/h) and temperatures (°C) in the units
 * chosen in settings. A settings row loads its choice when its window shows, so windows are marked
 * shown here (Robolectric's switch for it).
 */
@RunWith(RobolectricTestRunner.class)
public class DetailUnitsTest {
    @Rule
    public final HomeHost.Server server = new HomeHost.Server(true);

    /**
     * Set before any test starts the app and cleared after the last one, so other test classes run
     * with Robolectric's default.
     */
    @BeforeClass
    public static void showWindows() {
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
    }

    @After
    public void finish() {
        AppWorkers.drain();
    }

    @AfterClass
    public static void restoreWindows() {
        System.clearProperty("robolectric.areWindowsMarkedVisible");
    }

    /**
     * Depth-first, parent before children. Returns the root if it matches, else the first match
     * among its descendants in child order, else null.
     */
    private static View find(View root, Predicate<View> match) {
        if (match.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The detail card of the given kind (0 temperature, 3 wind) on the main page, once the forecast is in. */
    private static WeatherDetailCardVariant card(MainActivity main, int kind) {
        ForecastPage page = page(waitShown(main, MainFragment.class), 0);
        waitFor(() -> page.city.selector.getCurrentHourly() != null);
        // Position 5 is scrolled into view so the detail cards get bound, since only attached
        // children are searched.
        page.recyclerView.scrollToPosition(5);
        waitFor(() -> detail(page.recyclerView, kind) != null);
        return detail(page.recyclerView, kind);
    }

    private static WeatherDetailCardVariant detail(RecyclerView list, int kind) {
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof WeatherDetailCardVariant && ((WeatherDetailCardVariant) holder).type == kind) {
                return (WeatherDetailCardVariant) holder;
            }
        }
        return null;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Picks a choice in a row's dialog on the settings page the drawer opens, then goes back to the main page. */
    private static void choose(MainActivity main, Class<?> row, String choice) {
        MainFragment home = waitShown(main, MainFragment.class);
        ((DrawerLayout) home.mainBinding.drawerLayout).openDrawer(GravityCompat.START, false);
        tap(home.navBinding.itemFour.getRoot());
        PromotionFragment settings = waitShown(main, PromotionFragment.class);
        // The wait covers both the settings view being built and the row appearing in it.
        waitFor(() -> settings.getView() != null && find(settings.getView(), row::isInstance) != null);
        tap(find(settings.getView(), row::isInstance));
        // Finds the dialog entry whose text equals the choice and taps its parent, the view that
        // holds the label.
        tap((View) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                v -> v instanceof TextView && choice.contentEquals(((TextView) v).getText())).getParent());
        // Back returns from settings to the main page, which is awaited before the caller launches
        // again.
        main.onBackPressed();
        waitShown(main, MainFragment.class);
    }

    @Test
    public void windSpeedFollowsTheSpeedUnit() {
        addCity(1, "Tokyo", "JP");
        MainActivity main = launch();
        // wwo() serves windspeedKmph 8, shown as 8km/h.
        assertEquals("8km/h", text(card(main, 3).binding.value1View));
        // a bearing of 80 degrees lies in the east sector
        assertTrue(text(card(main, 3).binding.value2View).startsWith("East "));
        choose(main, WindSpeedUnitSettingsItem.class, "mph");
        // the open page redraws its cards on a new bind only: the app started again
        assertEquals("5mph", text(card(launch(), 3).binding.value1View));
    }

    @Test
    public void dewPointFollowsTheTemperatureUnit() {
        addCity(1, "Tokyo", "JP");
        MainActivity main = launch();
        // DewPointC 10 from wwo() shows as 10°C. In Fahrenheit, 10 × 9/5 + 32 = 50.
        assertEquals("10°C", text(card(main, 0).binding.value2View));
        choose(main, TempUnitSettingsItem.class, "°F");
        assertEquals("50°F", text(card(launch(), 0).binding.value2View));
    }
}
