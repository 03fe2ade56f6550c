/*
 * Drives the home screen under Robolectric: each test seeds cities through HomeHost, launches
 * MainActivity, waits for MainFragment (or the screen a tap leads to) and then works its pager,
 * bindings and drawer directly. Changes reach the views asynchronously, so every check that
 * follows a tap or a data change sits behind waitFor or waitShown. Tests read the adapter and
 * fragment fields rather than hard-coded positions wherever order is the app's to decide.
 */
package home;

import static home.HomeHost.addCity;
import static home.HomeHost.launch;
import static home.HomeHost.page;
import static home.HomeHost.tap;
import static home.HomeHost.waitFor;
import static home.HomeHost.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.onboarding.PageItems;
import app.scene.RadarScene;
import app.weather.home.ForecastPage;
import app.weather.home.MainFragment;
import app.weather2.CityListManager;
import app.weather2.WeatherData;
import app.ui.location.CityManagementViewHolder;
import app.ui.location.TrendFragment;
import cn.qhonor.ntdqzbthz.R;
import fenvaro.app.weather.weather_05.MainActivity;
import fenvaro.lib.weather.ui_helper.activity.PlatinumPromoteActivity;
import net.fenvaro.android.xmlparser.gift.GiftWithGameActivity;
import ui.prefs.UiPrefs;
import weather.settings.PromotionFragment;

/** The city pager, its pages and cards, the refresh header, toolbar, drawer and the first-run unit dialog. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    /**
     * JUnit applies the rule around each test method, so every test gets its own server.
     */
    @Rule
    public final HomeHost.Server server = new HomeHost.Server(true);

    /**
     * Reduces a card list to its type codes in list order, so a whole page layout can be compared
     * with one assertEquals against an Integer list.
     */
    private static List<Integer> types(ArrayList<PageItems.Item> items) {
        ArrayList<Integer> types = new ArrayList<>();
        for (PageItems.Item item : items) {
            types.add(item.type);
        }
        return types;
    }

    @Test
    public void onePagePerCityAndTheDrawerHeaderFollowsTheShownCity() {
        // Two cities give two pager pages; the expected name is read from the adapter's page 1
        // instead of being assumed, since the adapter sets the page order.
        addCity(1, "Tokyo", "JP");
        addCity(2, "Paris", "FR");
        MainActivity main = launch();
        MainFragment home = waitShown(main, MainFragment.class);
        assertEquals(2, home.pagerAdapter.getCount());
        String second = home.pagerAdapter.getCityItem(1).cityData.name;
        home.viewPager.setCurrentItem(1, false);
        // The drawer label changes after the page switch lands, hence the wait; the toolbar title
        // is checked only once the label has caught up.
        waitFor(() -> second.equals(home.navBinding.labelOne.getText().toString()));
        assertEquals(second, ((TextView) home.mainBinding.titleHolder).getText().toString());
        assertNotNull(page(home, 1));
    }

    @Test
    public void japaneseCitiesGetTheJmaCardsBeforeRadar() {
        addCity(1, "Tokyo", "JP");
        addCity(2, "Paris", "FR");
        MainFragment home = waitShown(launch(), MainFragment.class);
        WeatherData tokyo = CityListManager.findCity(1);
        WeatherData paris = CityListManager.findCity(2);
        // The card order is fixed per city: both lists share the run through 11 and the tail 12,
        // 13, 17, and the JP city alone gets 16, 14, 15 between 11 and 12. Any change to the order
        // createCityItems builds shows up here.
        assertEquals(Arrays.asList(1, 2, 3, 4, 6, 7, 9, 10, 5, 11, 16, 14, 15, 12, 13, 17), types(home.createCityItems(tokyo)));
        assertEquals(Arrays.asList(1, 2, 3, 4, 6, 7, 9, 10, 5, 11, 12, 13, 17), types(home.createCityItems(paris)));
        // the shown page lists the cards of its city in that order
        ForecastPage page = page(home, home.viewPager.getCurrentItem());
        // The current page must hold exactly the cards createCityItems builds for its own city, in
        // the same order.
        assertEquals(types(home.createCityItems(page.city)), types(page.items));
    }

    @Test
    public void refreshHeaderFollowsTheUpdateStatus() {
        addCity(1, "Tokyo", "JP");
        MainFragment home = waitShown(launch(), MainFragment.class);
        ForecastPage page = page(home, 0);
        // Each pair is an update status value and the refresh-header string it must produce; the
        // order steps the header through several changes rather than setting each status from a
        // fresh page.
        int[][] states = {{1, R.string.w_common_updating_weather}, {0, R.string.w_common_swipe_update},
                {5, R.string.w_common_update_data_up_to_date}, {4, R.string.w_common_update_data_failed},
                {3, R.string.w_common_update_data_successful}};
        for (int[] state : states) {
            // LiveData.setValue must run on the main thread, which the Robolectric test thread is;
            // the always-true waitFor then gives the observer its turn before the text is read.
            page.city.hourlyHelper.statusLiveData.setValue(state[0]);
            waitFor(() -> true);
            assertEquals(home.getString(state[1]), ((TextView) page.binding.refreshText).getText().toString());
        }
        // After all five statuses the preview button must still be visible.
        assertEquals(View.VISIBLE, page.binding.previewButton.getVisibility());
    }

    @Test
    public void toolbarAndDrawerOpenTheirPages() {
        addCity(1, "Tokyo", "JP");
        MainActivity main = launch();
        MainFragment home = waitShown(main, MainFragment.class);
        DrawerLayout drawer = (DrawerLayout) home.mainBinding.drawerLayout;
        // Tapping the foreground image starts the drawer opening; the loop lets pending work run
        // and drives the drawer's scroller so the slide completes before isDrawerOpen is asked.
        tap(home.mainBinding.foregroundImage);
        for (int i = 0; i < 20; i++) {
            waitFor(() -> true);
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        tap(home.navBinding.itemTwo.getRoot());
        // getNextStartedActivity takes the intent off Robolectric's queue, so each tap's intent is
        // read before the next tap.
        Intent platinum = shadowOf(main).getNextStartedActivity();
        assertEquals(PlatinumPromoteActivity.class.getName(), platinum.getComponent().getClassName());
        assertEquals("yong.tools.life.weather.platinum", platinum.getStringExtra("platinumPkgName"));
        tap(home.navBinding.itemOne.getRoot());
        assertEquals(GiftWithGameActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // rate: the app's page in the store
        tap(home.navBinding.itemThree.getRoot());
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
        // The fourth item opens PromotionFragment inside the same activity, and back must return
        // to MainFragment.
        tap(home.navBinding.itemFour.getRoot());
        waitShown(main, PromotionFragment.class);
        main.onBackPressed();
        waitShown(main, MainFragment.class);
        // Closed without animation so the next tap is made with the drawer already shut.
        drawer.closeDrawer(GravityCompat.START, false);
        tap(home.mainBinding.contentContainer);
        waitShown(main, RadarScene.class);
    }

    @Test
    public void unitWizardShowsOnceAndOkClosesIt() {
        addCity(1, "Tokyo", "JP");
        // Setting the flag before launch makes the unit dialog due on this start.
        UiPrefs.getPrefs().edit().putBoolean("s.wizard?", true).commit();
        MainActivity main = launch();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog wizard = ShadowDialog.getLatestDialog();
        // The flag is already false while the dialog is still up, so it is cleared when the dialog
        // appears, not when OK is tapped.
        assertFalse(UiPrefs.getPrefs().getBoolean("s.wizard?", true));
        // Celsius is switched off first so the metric button's effect can be seen.
        UiPrefs.UnitPrefs.setCelsius(false);
        tap(wizard.findViewById(R.id.dialog_wizard_btn_metric));
        assertTrue(UiPrefs.UnitPrefs.isCelsius());
        tap(wizard.findViewById(R.id.dialog_wizard_btn_ok));
        assertFalse(wizard.isShowing());
        // a later start asks no more
        launch();
        // The second launch must open no new dialog: the latest one is still the wizard from the
        // first start.
        assertEquals(wizard, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aCityTappedInManagementShowsItsPage() {
        addCity(1, "Tokyo", "JP");
        addCity(2, "Paris", "FR");
        MainActivity main = launch();
        MainFragment home = waitShown(main, MainFragment.class);
        assertEquals(0, home.viewPager.getCurrentItem());
        DrawerLayout drawer = (DrawerLayout) home.mainBinding.drawerLayout;
        tap(home.mainBinding.foregroundImage);
        for (int i = 0; i < 20; i++) {
            waitFor(() -> true);
            drawer.computeScroll();
        }
        // The drawer header opens the city management screen, TrendFragment.
        tap(home.navBinding.headerBlock.getRoot());
        TrendFragment management = waitShown(main, TrendFragment.class);
        // Waits until the content is ready and both city rows are bound, so the loop below finds
        // city 2.
        waitFor(() -> management.contentReady && management.adapter2.holders.size() == 2);
        for (CityManagementViewHolder row : management.adapter2.holders) {
            if (row.cityItem.cityData.cityId == 2) {
                tap(row.binding.getRoot());
            }
        }
        // Picking a city returns to the same MainFragment instance, which then pages to that city
        // and retitles.
        assertEquals(home, waitShown(main, MainFragment.class));
        waitFor(() -> home.viewPager.getCurrentItem() == 1);
        assertEquals(2, home.pagerAdapter.getCityItem(1).cityData.cityId);
        assertEquals("Paris", ((TextView) home.mainBinding.titleHolder).getText().toString());
    }

    @Test
    public void cityTitleOffersTheCitysNamesAndKeepsThePickedOne() {
        // The two extra names become the choices the title dialog offers, in this order.
        addCity(1, "Tokyo", "JP", "Tokyo", "Edo");
        MainActivity main = launch();
        MainFragment home = waitShown(main, MainFragment.class);
        // The first page must exist before the title is tapped.
        page(home, 0);
        tap((View) home.mainBinding.titleHolder);
        Dialog names = ShadowDialog.getLatestDialog();
        assertTrue(names.isShowing());
        RecyclerView list = names.findViewById(R.id.base_dialog_RecyclerView);
        // The dialog's rows are bound after it shows, so the wait guards getChildAt.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Edo", ((TextView) list.getChildAt(1)).getText().toString());
        tap(list.getChildAt(1));
        assertFalse(names.isShowing());
        // Picking "Edo" changes only displayName; the stored name stays "Tokyo".
        waitFor(() -> "Edo".equals(CityListManager.findCity(1).cityData.displayName));
        assertEquals("Tokyo", CityListManager.findCity(1).cityData.name);
    }
}
