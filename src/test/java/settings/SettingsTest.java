/*
 * Drives the settings screens the way a launch does. open stores one city, runs the launcher,
 * builds the main activity from the intent it started, and then sends a launchTo intent. It keeps
 * the controller in a static field so that closeMain can tear the activity down after each test,
 * here and in SettingsDialogTest. The other helpers find resumed fragments and views by type or
 * text, and click with the app's click guard reset. waitFor advances the main looper's clock until
 * a condition holds or 20 seconds of real time pass.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.AppWorkers;
import app.citydata.CityDataEntity;
import app.util2.ClickGuard;
import app.util2.FormatUtils;
import app.weather.CityData;
import app.weather.home.MainFragment;
import app.weather2.CityListManager;
import cn.qhonor.ntdqzbthz.R;
import fenvaro.app.weather.weather_05.LaunchActivity;
import fenvaro.app.weather.weather_05.MainActivity;
import fenvaro.lib.weather.base.base_settings.CheckUpdateItem;
import fenvaro.lib.weather.base.base_settings.DatasourceSettingsItem;
import fenvaro.lib.weather.base.base_settings.FeedbackItem;
import fenvaro.lib.weather.base.base_settings.NotificationThemeSettingsItem;
import fenvaro.lib.weather.base.base_settings.PrivacyPolicyItem;
import fenvaro.lib.weather.base.base_settings.RateForUsItem;
import fenvaro.lib.weather.base.base_settings.TempUnitSettingsItem;
import fenvaro.lib.weather.ui_helper.activity.PlatinumPromoteActivity;
import net.fenvaro.android.xmlparser.PrivacyActivity;
import ui.prefs.UiPrefs;
import weather.settings.IndexFragment;
import weather.settings.PromotionFragment;

/** The settings page and the style tabs, opened as a shortcut or notification opens them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Stores one city, starts the main activity and, once its main page shows, opens a page as a
     * shortcut or notification does (launchTo is followed only with a city).
     */
    static MainActivity open(String launchTo) {
        // Frame callbacks then wait for the looper clock, which waitFor and click advance.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // Waits for the city list's own load to end before adding the city and reloading.
        CityListManager.awaitLoaded();
        // City 1 is stored directly in the database; the reload makes the city list pick it up.
        CityData city = new CityData(1, 1, "Tokyo", null, "Tokyo", false, 9, "Asia/Tokyo", "Tokyo", "Japan", "JP", "Kanto",
                35.68, 139.76, "acc-1", null, null, null, null, null, null);
        CityListManager.repository.database.cityDao().insert(new CityDataEntity(city));
        CityListManager.reloadCities(true);
        Application app = RuntimeEnvironment.getApplication();
        // Built from the package's launch intent, as the launcher starts the app.
        LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // Three seconds of looper time let the launch activity start the main one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The main activity comes from the intent the launch activity started, and its controller
        // is kept for closeMain.
        mainController = Robolectric.buildActivity(MainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
        MainActivity main = mainController.get();
        // launchTo is only sent once the main page is resumed.
        waitFor(() -> find(main, MainFragment.class) != null);
        main.handleIntent(new Intent().putExtra("launchTo", launchTo));
        return main;
    }

    static ActivityController<MainActivity> mainController;

    /** Leaves the main activity, so its pages stop following the city list that outlives a test. */
    @After
    public void close() {
        closeMain();
    }

    /**
     * Drains the workers first, then pauses, stops and destroys the main activity; the field is
     * cleared so that a second call does nothing.
     */
    static void closeMain() {
        AppWorkers.drain();
        if (mainController != null) {
            mainController.pause().stop().destroy();
            mainController = null;
        }
    }

    static void waitFor(BooleanSupplier condition) {
        // A wall-clock limit of 20 seconds, unlike SceneHost's count of steps; a condition that is
        // already true returns without advancing anything.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Each round sleeps 20 ms of real time for workers, then runs 100 ms of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        // Ready once the fragment is resumed and its view contains the toolbar.
        waitFor(() -> find(main, type) != null && find(main, type).getView() != null
                && find(main, type).getView().findViewById(R.id.toolbar) != null);
        return find(main, type);
    }

    static <T extends Fragment> T find(MainActivity main, Class<T> type) {
        // Only fragments added directly to the activity's manager are searched, and the first
        // resumed one of the type wins.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isResumed()) {
                return type.cast(f);
            }
        }
        return null;
    }

    static void click(View view) {
        // Resetting the guard's last click time lets clicks in quick succession through; otherwise
        // a click soon after the previous one is dropped.
        ClickGuard.lastClickTime = 0;
        view.performClick();
        // 300 ms of looper time lets the click's dialogs, fragments and started activities appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Depth-first with the root first; returns the first view of the type, or null.
     */
    static <T extends View> T child(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = child(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View withText(View root, String text) {
        // Matches the whole text exactly; contentEquals compares characters, so styled text
        // matches its plain string.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }



    /** The style tabs open at the tab asked for; each tab keeps its own title. */
    @Test
    public void styleTabsOpenAtTheIndexAsked() {
        // Opened at widgets, the style page starts at its first tab.
        MainActivity main = open("widgets");
        ViewPager pager = page(main, IndexFragment.class).getView().findViewById(R.id.fg_remote_ViewPager);
        assertEquals(0, pager.getCurrentItem());
        main.handleIntent(new Intent().putExtra("launchTo", "settings"));
        // The notification theme row opens the style page again, this time at the second tab.
        click(child(page(main, PromotionFragment.class).getView(), NotificationThemeSettingsItem.class));
        MainActivity host = main;
        waitFor(() -> find(host, IndexFragment.class) != null && find(host, IndexFragment.class).viewPager != null
                && find(host, IndexFragment.class).viewPager.getAdapter() != null);
        // Read again from the page now resumed, since the earlier pager belongs to the first
        // opening.
        pager = find(main, IndexFragment.class).viewPager;
        assertEquals(1, pager.getCurrentItem());
        assertEquals(main.getString(R.string.w_Widget_title), pager.getAdapter().getPageTitle(0));
        assertEquals(main.getString(R.string.w_Settings_notification), pager.getAdapter().getPageTitle(1));
    }

    /** Rate opens this app's store page; privacy policy and terms open their page. */
    @Test
    public void entryRowsOpenTheirPages() {
        MainActivity main = open("settings");
        View settings = page(main, PromotionFragment.class).getView();
        click(child(settings, RateForUsItem.class));
        // Each click starts one activity, taken in turn from Robolectric's record.
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        click(child(settings, PrivacyPolicyItem.class));
        Intent privacy = shadowOf(main).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        // The privacy row opens PrivacyActivity without the terms flag; the feedback row's intent
        // sets it.
        assertFalse(privacy.getBooleanExtra("terms", false));
        click(child(settings, FeedbackItem.class));
        assertTrue(shadowOf(main).getNextStartedActivity().getBooleanExtra("terms", false));
    }

    /** Check for updates asks the store, which isn't installed here: no update flow is offered. */
    @Test
    public void checkUpdateRowOffersNothingWithoutAStore() {
        MainActivity main = open("settings");
        click(child(page(main, PromotionFragment.class).getView(), CheckUpdateItem.class));
        // A further second of looper time for the store check to answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // No update flow was started through an IntentSender, and the settings page is still the
        // resumed one.
        assertNull(shadowOf(main).getLastIntentSenderRequest());
        assertNotNull(find(main, PromotionFragment.class));
    }

    /** The Platinum row opens the Platinum page, whose button opens the paid app's store page. */
    @Test
    public void platinumRowOpensThePlatinumPage() {
        MainActivity main = open("settings");
        click(page(main, PromotionFragment.class).getView().findViewById(R.id.settings_item_GetProApp));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(PlatinumPromoteActivity.class.getName(), started.getComponent().getClassName());
        // The started intent is replayed into a real Platinum activity so that its button can be
        // clicked.
        PlatinumPromoteActivity platinum = Robolectric.buildActivity(PlatinumPromoteActivity.class, started).setup().get();
        click(platinum.findViewById(R.id.base_platinum_btn_goto_play_store));
        Intent store = shadowOf(platinum).getNextStartedActivity();
        assertNotNull(store);
        assertEquals("market://details?id=com.example.premium", store.getDataString());
    }
}
