package home;

import static home.HomeHost.addCity;
import static home.HomeHost.launch;
import static home.HomeHost.page;
import static home.HomeHost.tap;
import static home.HomeHost.waitFor;
import static home.HomeHost.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import app.binding.weather.CurrentRowBinding;
import app.binding.weather.ScrollContentBinding;
import app.hourly.CurrentWeatherFragment;
import app.hourly.DailyDetailsFragment;
import app.hourly.HourlyDetailsFragment;
import app.scene.LifeIndexScene;
import app.util2.FormatUtils;
import app.weather.DailyForecast;
import app.weather.Expirable;
import app.weather.HourlyForecast;
import app.weather.WeatherDetail;
import app.weather.home.CurrentWeatherCard;
import app.weather.home.DailyForecastHelper;
import app.weather.home.ForecastPage;
import app.weather.home.HourlyForecastCard;
import app.weather.home.MainFragment;
import app.weather2.CityListManager;
import cn.qhonor.ntdqzbthz.R;
import fenvaro.app.weather.weather_05.MainActivity;
import ui.preview.PreviewFragment;
import views.ViewFinder;

/** The current, hourly and daily details and the data-source preview, opened as the main page opens them. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DetailScreensTest {
    @Rule
    public final HomeHost.Server server = new HomeHost.Server(true);

    /** The city's first page once its forecasts arrived, and the card of the given type on it. */
    private static <C> C card(MainActivity main, Class<C> type, int position) {
        ForecastPage page = page(waitShown(main, MainFragment.class), 0);
        waitFor(() -> page.city.selector.getCurrentHourly() != null);
        page.recyclerView.scrollToPosition(position);
        waitFor(() -> find(page.recyclerView, type) != null);
        return find(page.recyclerView, type);
    }

    /** The screen once its content, built off the main thread, is handed to the main thread. */
    private static <F extends app.ui.loading.BaseLoadingFragment<?>> F content(F fragment) {
        waitFor(() -> fragment.contentReady);
        return fragment;
    }

    private static <C> C find(RecyclerView list, Class<C> type) {
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (type.isInstance(holder)) {
                return type.cast(holder);
            }
        }
        return null;
    }

    /** The pager opens on the page of the tapped time, of at most 73; the tabs follow the pages. */
    private static void opensOn(app.onboarding.TabbedWeatherFragment<?> details, long timestamp) {
        assertEquals(timestamp, ((Expirable) details.items.get(details.pager.getCurrentItem())).getTimestamp());
        assertEquals(details.items.size(), details.tabView.getAdapter().getItemCount());
        assertTrue(details.items.size() <= 73);
    }

    @Test
    public void currentCardOpensTheCurrentDetailsAndTheLifeIndex() {
        addCity(1, "Tokyo", "JP");
        MainActivity main = launch();
        tap(card(main, CurrentWeatherCard.class, 0).binding.currentLayout);
        CurrentWeatherFragment current = content(waitShown(main, CurrentWeatherFragment.class));
        CurrentRowBinding row = (CurrentRowBinding) current.binding.listener;
        assertNotEquals("--", ((TextView) row.tempText).getText().toString());
        // one row a detail sample of the current hour, each with its label and value
        ArrayList<WeatherDetail> samples = CityListManager.findCity(1).selector.getCurrentHourly().validSamples;
        LinearLayout rows = (LinearLayout) current.binding.toolbarView;
        assertEquals(samples.size(), rows.getChildCount());
        for (int i = 0; i < samples.size(); i++) {
            View shown = rows.getChildAt(i);
            assertEquals(current.getString(samples.get(i).label), ((TextView) shown.findViewById(R.id.fg_current__page_item_tv_key)).getText().toString());
            assertEquals(ViewFinder.formatDetail(samples.get(i)), ((TextView) shown.findViewById(R.id.fg_current__page_item_tv_value)).getText().toString());
        }
        tap((View) row.lifeIndexButton);
        waitShown(main, LifeIndexScene.class);
    }

    @Test
    public void hourlyStripOpensTheHourlyDetailsOnTheTappedHour() {
        addCity(1, "Tokyo", "JP");
        MainActivity main = launch();
        RecyclerView strip = (RecyclerView) card(main, HourlyForecastCard.class, 1).binding.root;
        // a later hour than the first, past the sunrise and sunset items between the hours
        View hour = strip.getChildAt(2);
        for (int i = 3; !(((app.ui.list.DailyViewHolder) strip.getChildViewHolder(hour)).item instanceof HourlyForecast); i++) {
            hour = strip.getChildAt(i);
        }
        long timestamp = ((HourlyForecast) ((app.ui.list.DailyViewHolder) strip.getChildViewHolder(hour)).item).getTimestamp();
        tap(hour);
        HourlyDetailsFragment details = content(waitShown(main, HourlyDetailsFragment.class));
        opensOn(details, timestamp);
        // every served hour has the same temperature, so the curve lies flat at the bottom
        assertEquals(1f, details.tempCurve.normalized[0], 0f);
    }

    @Test
    public void dailyListOpensTheDailyDetailsOnTheTappedDay() {
        addCity(1, "Tokyo", "JP");
        MainActivity main = launch();
        DailyForecastHelper daily = card(main, DailyForecastHelper.class, 2);
        View row = daily.dayHolders.get(1).getRoot();
        long timestamp = daily.viewToDay.get(row).getTimestamp();
        tap(row);
        DailyDetailsFragment details = content(waitShown(main, DailyDetailsFragment.class));
        opensOn(details, timestamp);
        // the high curve follows the day's high (77 F) and the low curve its low (59 F)
        DailyForecast day = (DailyForecast) details.items.get(0);
        assertEquals(25, details.highTempHelper.toValue(day), 1e-9);
        assertEquals(15, details.lowTempHelper.toValue(day), 1e-9);
        // and the day section of a page shows the high
        waitFor(() -> !details.boundHolders.isEmpty());
        app.ui.list.DailyViewHolder shown = details.boundHolders.iterator().next();
        assertEquals(FormatUtils.formatTemp(((DailyForecast) shown.item).hiTemp, false),
                ((ScrollContentBinding) shown.binding).headerBinding.temperatureText.getText().toString());
    }

    @Test
    public void previewOkSwitchesTheCitysDataSource() {
        addCity(1, "Tokyo", "JP");
        MainActivity main = launch();
        assertEquals(2, CityListManager.getDataSource());
        main.enqueueFragment(main.createTodayFragment(1));
        PreviewFragment preview = waitShown(main, PreviewFragment.class);
        waitFor(() -> preview.binding != null && preview.typeDialog != null);
        tap(preview.binding.headerRow.selectArea);
        assertEquals(4, preview.currentSyncListener.checkedPosition);
        tap(preview.binding.titleText);
        waitFor(() -> CityListManager.getDataSource() == 4);
        // the source is kept beyond this app's run: the next tests start on the default one
        Thread restore = new Thread(() -> CityListManager.setDataSource(2));
        restore.start();
        waitFor(() -> !restore.isAlive() && CityListManager.getDataSource() == 2);
    }
}
