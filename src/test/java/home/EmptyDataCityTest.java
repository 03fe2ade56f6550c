/*
 * Runs the main page against a server without the forecast answer. City 1's current card must show
 * -- for the temperature and the high. The hourly details opened for the city must resume without
 * building a content view.
 */
package home;

import static home.HomeHost.addCity;
import static home.HomeHost.launch;
import static home.HomeHost.page;
import static home.HomeHost.waitFor;
import static home.HomeHost.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.hourly.HourlyDetailsFragment;
import app.weather.home.CurrentWeatherCard;
import app.weather.home.ForecastPage;
import app.weather.home.MainFragment;
import fenvaro.app.weather.weather_05.MainActivity;

/** A city whose forecasts the server doesn't have: its page shows placeholders and its details no content. */
@RunWith(RobolectricTestRunner.class)
public class EmptyDataCityTest {
    @Rule
    public final HomeHost.Server server = new HomeHost.Server(false);

    @Test
    public void cardsShowPlaceholdersAndDetailsStayEmpty() {
        addCity(1, "Tokyo", "JP");
        MainActivity main = launch();
        ForecastPage page = page(waitShown(main, MainFragment.class), 0);
        RecyclerView list = page.recyclerView;
        // Waits until the first attached child is a CurrentWeatherCard before casting it.
        waitFor(() -> list.getChildCount() > 0 && list.getChildViewHolder(list.getChildAt(0)) instanceof CurrentWeatherCard);
        CurrentWeatherCard current = (CurrentWeatherCard) list.getChildViewHolder(list.getChildAt(0));
        assertEquals("--", current.binding.temperatureText.getText().toString());
        assertEquals("--", ((TextView) current.binding.highTempText).getText().toString());
        // Created and enqueued directly. Once the fragment has resumed, a null contentView means
        // no content was built.
        HourlyDetailsFragment hourly = main.createHourlyFragment(1, 0);
        main.enqueueFragment(hourly);
        waitFor(() -> hourly.isResumed());
        assertNull(hourly.contentView);
    }
}
