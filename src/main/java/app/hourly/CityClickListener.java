/*
 * Opens the widget page for the fragment's city when the life index button is tapped. It asks the
 * fragment's activity to create that fragment and enqueue it.
 */
package app.hourly;

import android.view.View;

import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;

import app.util2.ClickGuard;

public final class CityClickListener implements View.OnClickListener {
    public final CurrentWeatherFragment weatherFragment;

    public CityClickListener(CurrentWeatherFragment currentWeatherFragment) {
        this.weatherFragment = currentWeatherFragment;
    }

    @Override
    public final void onClick(View view) {
        // Taps that ClickGuard reports as too rapid are dropped.
        if (ClickGuard.isFastClick()) {
            return;
        }
        CurrentWeatherFragment currentWeatherFragment = this.weatherFragment;
        int initMarker = CurrentWeatherFragment.INIT_MARKER;
        WeatherActivityBase activity = currentWeatherFragment.activity;
        activity.enqueueWithPromotion(activity.createWidgetFragment(currentWeatherFragment.cityId));
    }
}
