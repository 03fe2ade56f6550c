/*
 * Shows the current day's sun data through a sun bridge view and four text views. bind stores the
 * WeatherData and redraws, and onChanged redraws only when mask bit 8 is set. updateDisplay skips
 * the redraw when the current daily equals the one last drawn, unless the bind runs in force mode.
 */
package app.weather.home;

import fenvaro.app.weather.weather_05.MainActivity;

import app.binding.weather.DailySunItemBinding;
import app.weather.DailyForecast;
import app.weather2.WeatherData;
import ui.prefs.UiPrefs.UnitPrefs;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;

public final class SunMoonCard extends CardViewHolder
{
    public final DailySunItemBinding binding;
    /**
     * Set from isForceMode only for the span of bind, so only that path can redraw an unchanged
     * day.
     */
    public boolean forceRefresh = false;
    public DailyForecast lastSunData;
    public final SimpleDateFormat dateFormat = new SimpleDateFormat(UnitPrefs.getTimePattern(), Locale.US);

    public WeatherData weatherData;

    @Override
    public final int getUpdateFlags()
    {
        return 8;
    }

    @Override
    public final void onVisibilityChanged(boolean toUser)
    {
    }

    @Override
    public final void bind(WeatherData data)
    {
        forceRefresh = isForceMode();
        weatherData = data;
        updateDisplay();
        forceRefresh = false;
    }

    @Override
    public final void onChanged(int mask)
    {
        // Mask bit 8 is the one this card's getUpdateFlags reports.
        if ((mask & 8) != 0)
            updateDisplay();
    }

    @Override
    public final void onPartialUpdate(int changeMask)
    {
        onChanged(changeMask);
    }

    public final void updateDisplay()
    {
        final DailyForecast data = weatherData.selector.getCurrentDaily();
        // Objects.equals treats two nulls as equal, so while no daily exists and none was drawn,
        // nothing happens unless forced.
        if (!Objects.equals(data, lastSunData) || forceRefresh)
        {
            lastSunData = data;
            // Zone and pattern are reset before each redraw so the times follow the city and the
            // current time preference.
            dateFormat.setTimeZone(weatherData.cityData.timeZone);
            dateFormat.applyPattern(UnitPrefs.getTimePattern());
            binding.sunBridge.setData(data, dateFormat);
            binding.sunBridge.startAnim();
            // getText is read after setData and indexed 0 to 3, so it must return at least four
            // strings.
            String[] bridgeTexts = binding.sunBridge.getText();
            binding.descAnchorText.setText(bridgeTexts[0]);
            binding.longDescriptionText.setText(bridgeTexts[1]);
            binding.dayText.setText(bridgeTexts[2]);
            binding.descriptionText.setText(bridgeTexts[3]);
        }
    }

    public SunMoonCard(DailySunItemBinding binding, MainActivity activity, MainFragment lastTask)
    {
        super(binding, activity, lastTask);
        this.binding = binding;
    }

    public static final int DEFAULT_TYPE = 0;
}
