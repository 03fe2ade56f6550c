/*
 * Passes city list and city weather callbacks on to a LocationRefreshTask on
 * WeatherAppBase.logger, with this listener and the changed city. Both callbacks do the same
 * thing, so the kind of change and its flags are not used.
 */
package app.notification;

import app.weather2.CityListManager;
import app.weather2.WeatherData;
import fenvaro.lib.weather.base.WeatherAppBase;

/** Redraws the weather notification when a city's weather changes. */
public final class WeatherChangeListener implements CityListManager.CityListListener {
    public final WeatherNotification owner;

    public WeatherChangeListener(WeatherNotification owner) {
        this.owner = owner;
    }

    @Override
    public final void onCityListChanged(int flags, WeatherData cityWeather) {
        // The flags are dropped, so any change at all queues a task.
        WeatherAppBase.logger.execute(new LocationRefreshTask(this, cityWeather));
    }

    @Override
    public final void onCityWeatherChanged(int flags, WeatherData cityWeather) {
        WeatherAppBase.logger.execute(new LocationRefreshTask(this, cityWeather));
    }
}
